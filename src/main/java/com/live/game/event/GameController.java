/*
 * Process-wide game session state, linking the running game to the hosting app. The host calls
 * attach, applyGameInfo and setCallback, then setGameData. setGameData builds the rendering view
 * and, once the renderer reports ready, starts the game logic chosen by game id. Game code reads
 * session values through the getters and raises score events through EventDispatcher. It asks the
 * host for bets and other actions through methods that post GameCallback calls to the UI thread.
 * release removes the view and drops the singleton, so the next getInstance starts from default
 * values.
 */
package com.live.game.event;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.view.ViewGroup;
import android.widget.Toast;

import com.live.fishgame.FishGameViewController;
import com.live.game.GameCallback;
import com.live.game.GameInfo;
import com.live.game.GameItem;
import com.live.game.view.GameType;
import com.live.joystick.log.Logger;
import com.live.joystick.core.GameEngine;
import com.live.joystick.core.GameLogic;
import com.live.joystick.view.GameViewHelper;
import com.live.sicbo.game.SicBoScene;
import com.live.sicbo.menu.SicBoExitLayer;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

public class GameController {
    /**
     * Held weakly, so the activity and its container can be collected while the singleton lives.
     */
    private WeakReference<Context> contextRef;
    private WeakReference<ViewGroup> viewGroupRef;

    /**
     * Null until setCallback; while it is null, every forwarding method below returns without
     * doing anything.
     */
    private GameCallback callback;
    /**
     * Assigned by setupRenderer, so it stays null until a setGameData finds an attached container.
     */
    private GameEngine renderer;

    /**
     * Last value given to setScore. placeBetScore reads it when its UI task runs.
     */
    private long score;
    private String token;
    private String nickname;
    private String avatarUrl;
    private long userId;
    private int gameId;
    private int betLevel;
    private long startTime;
    private long tableId;
    private long roomId;

    private String gameConfig;

    private boolean loaded = false;
    /**
     * Set by the host. GameBridge reads it to decide whether incoming command ids are shifted by
     * one.
     */
    private boolean ready = false;

    private int maxRetries = 10;

    /**
     * Cleared by releaseResources, so the next getInstance builds a fresh controller.
     */
    private static GameController instance;

    public static GameController getInstance() {
        if (instance == null) {
            synchronized (GameController.class) {
                if (instance == null) {
                    instance = new GameController();
                }
            }
        }

        return instance;
    }

    /**
     * Must come before setGameData, because setupRenderer returns without a renderer when no
     * container is attached.
     */
    public void attach(Context context, ViewGroup group) {
        contextRef = new WeakReference<>(context);
        viewGroupRef = new WeakReference<>(group);
    }

    public Context getContext() {
        if (contextRef != null) {
            return contextRef.get();
        }

        return null;
    }

    public GameEngine getRenderer2() {
        return renderer;
    }

    /**
     * A null argument is ignored; otherwise all four identity fields are overwritten together.
     */
    public void applyGameInfo(GameInfo gameInfo) {
        if (gameInfo == null) {
            return;
        }

        token = gameInfo.token;
        userId = gameInfo.userId;
        nickname = gameInfo.nickname;
        avatarUrl = gameInfo.avatarUrl;
    }

    public void setCallback(GameCallback callback) {
        this.callback = callback;
    }

    public GameCallback getCallback() {
        return callback;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * The fields are stored before the renderer is built, because the renderer's ready callback
     * reads gameId to choose the game logic.
     */
    public void setGameData(int gameId, int betLevel, long startTime, long roomId, long tableId, String gameConfig) {
        this.gameId = gameId;
        this.betLevel = betLevel;
        this.startTime = startTime;
        this.roomId = roomId;
        this.tableId = tableId;
        this.gameConfig = gameConfig;

        setupRenderer();
    }

    public void release() {
        releaseResources();
    }

    /**
     * Handlers run synchronously on the caller's thread, and the event carries no arguments.
     */
    public void requestScoreUpdate() {
        Logger.debug("MCGameImpl", "App 要求更新银币数据");
        EventDispatcher.dispatch("NEED_UPDATE_SCORE");
    }

    /**
     * Only the tagged texture view is removed. The renderer and callback stay on this object,
     * which getInstance no longer returns.
     */
    private void releaseResources() {
        Logger.info("MCGameImpl", "releasing...");

        if (viewGroupRef != null) {
            ViewGroup viewGroup = viewGroupRef.get();
            if (viewGroup != null) {
                GameViewHelper.removeView("LiveGame.JKGLTextureView", viewGroup);
            }
        }

        instance = null;

        Logger.info("MCGameImpl", "released");
        Logger.setOutput(null);
    }

    /**
     * SicBo1000 and Fish1004 get their own scenes, and Unknown gets SicBoExitLayer. Every other id
     * is logged and yields null, including NewFruit1006 and the other ids that setupRenderer
     * sizes.
     */
    private GameLogic createGameLogic() {
        GameLogic gameLogic = null;

        if (gameId == GameType.SicBo1000.code) {
            gameLogic = new SicBoScene();
        } else if (gameId == GameType.Fish1004.code) {
            gameLogic = new FishGameViewController();
        } else if (gameId == GameType.Unknown.code) {
            gameLogic = new SicBoExitLayer();
        } else {
            Logger.error("MCGameImpl", "unknown game id:", gameId);
        }

        return gameLogic;
    }

    /**
     * Worked sizes: Fish1004 gets 750x612 at 30 fps, NewFruit1006 gets 750x620 at 60 fps, and any
     * unlisted id keeps the 750x620 at 30 fps defaults.
     */
    private void setupRenderer() {
        ViewGroup viewGroup = null;
        if (viewGroupRef != null) {
            viewGroup = viewGroupRef.get();
        }

        if (viewGroup == null) {
            Logger.debug("MCGameImpl", "invalid view group");

            return;
        }

        int frameRate = 30;
        int viewWidth  = 750;
        int viewHeight = 620;
        if (gameId == GameType.NewFruit1006.code) {
            frameRate = 60;
        } else if (gameId == GameType.Plane1001.code) {
            viewHeight = 612;
        } else if (gameId == GameType.Fish1004.code) {
            viewHeight = 612;
        } else if (gameId == GameType.Minion1008.code) {
            viewHeight = 612;
        } else if (gameId == GameType.CandySlots1012.code) {
            frameRate = 60;
        }

        // Removing any earlier view with the same tag keeps a repeated setGameData from stacking
        // views.
        GameViewHelper.removeView("LiveGame.JKGLTextureView", viewGroup);
        renderer = GameViewHelper.addView("LiveGame.JKGLTextureView", viewGroup, viewWidth, viewHeight).getRenderer();
        renderer.renderFlag = false;
        // frameRate is reassigned above, so the anonymous callback needs this final copy.
        final int rate = frameRate;
        renderer.setRenderCallback(new GameEngine.RenderCallback() {
            // gameId is read when the engine reports ready, so a setGameData before then changes
            // which logic starts. A null logic means nothing is started.
            @Override
            public void onReady() {
                renderer.setFrameRate(rate);

                GameLogic logic = createGameLogic();
                if (logic == null) {
                    return;
                }

                logic.start();
            }
        });
    }

    public long getScore() {
        return score;
    }

    public String getToken() {
        return token;
    }

    public int getGameId() {
        return gameId;
    }

    public int getBetLevel() {
        return betLevel;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getRoomId() {
        return roomId;
    }

    public long getTableId() {
        return tableId;
    }

    public long getUserId() {
        return userId;
    }

    /**
     * Handlers run synchronously after the store, so getScore already returns the new value inside
     * them.
     */
    public void setScore(long score) {
        this.score = score;

        EventDispatcher.dispatch("SCORE_UPDATED");
    }

    /**
     * For example, gameId 7 gives "livegame-7". The English locale keeps the digits ASCII whatever
     * the device locale is.
     */
    private String getPrefsName() {
        return String.format(Locale.ENGLISH, "livegame-%d", gameId);
    }

    /**
     * One private preferences file per game id. Returns null when attach was never called.
     */
    public SharedPreferences getPreferences() {
        if (contextRef != null) {
            return contextRef.get().getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
        }

        return null;
    }

    /**
     * Nothing is shown once the context has been cleared.
     */
    public void showToastRes(int stringId) {
        if (contextRef != null && contextRef.get() != null) {
            Resources resources = contextRef.get().getResources();
            if (resources != null) {
                showToast(resources.getString(stringId));
            }
        }
    }

    /**
     * The context is read again on the UI thread when the toast is built.
     */
    public void showToast(final String msg) {
        if (msg == null || msg.length() == 0) {
            return;
        }

        if (contextRef != null && contextRef.get() != null) {
            runOnUi(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(contextRef.get(), msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Only an Activity can post here. With any other context, or a cleared one, the runnable is
     * dropped silently, so every forwarding method below does nothing.
     */
    private void runOnUi(Runnable runnable) {
        if (contextRef != null && contextRef.get() instanceof Activity) {
            Activity activity = (Activity) contextRef.get();
            activity.runOnUiThread(runnable);
        }
    }

    /**
     * Sends the type for the current room with an empty payload.
     */
    public void sendMessage(final int type) {
        final GameCallback callback = getCallback();
        if (callback == null) {
            return;
        }

        runOnUi(new Runnable() {
            @Override
            public void run() {
                callback.sendMessage(roomId, type, "");
            }
        });
    }

    /**
     * On the UI thread, in this order: clear the room's bets, place the bet with wayBillId as the
     * index and type as the count, then add an item for betId with minWinChip and no custom item.
     */
    public void placeBet(final int wayBillId, final long score, final long minWinChip, final int betId, final int type) {
        final GameCallback callback = getCallback();
        if (callback == null) {
            return;
        }

        runOnUi(new Runnable() {
            @Override
            public void run() {
                callback.clearBets(roomId);
                callback.placeBet(roomId, wayBillId, score, type);
                callback.placeBetItem(roomId, betId, minWinChip, null);
            }
        });
    }

    /**
     * Like placeBet, but the stored score serves as both the bet amount and the item score, with
     * bet id 0. The score is read when the task runs, so a setScore made before then is included.
     */
    public void placeBetScore(final int wayBillId, final int type ) {
        final GameCallback callback = getCallback();
        if (callback == null) {
            return;
        }

        runOnUi(new Runnable() {
            @Override
            public void run() {
                callback.clearBets(roomId);
                callback.placeBet(roomId, wayBillId, score, type);
                callback.placeBetItem(roomId, 0,score,null);
            }
        });
    }

    /**
     * This and the next three methods each wrap one callback call in a UI-thread task and return
     * early when no callback is set.
     */
    public void clearBets() {
        final GameCallback callback = getCallback();
        if (callback == null) {
            return;
        }

        runOnUi(new Runnable() {
            @Override
            public void run() {
                callback.clearBets(roomId);
            }
        });
    }

    public void setBetLevel(final int index) {
        final GameCallback callback = getCallback();
        if (callback == null) {
            return;
        }

        runOnUi(new Runnable() {
            @Override
            public void run() {
                callback.setBetLevel(index);
            }
        });
    }

    public void setAutoBetting(final boolean enabled) {
        final GameCallback callback = getCallback();
        if (callback == null) {
            return;
        }

        runOnUi(new Runnable() {
            @Override
            public void run() {
                callback.setAutoBetting(enabled);
            }
        });
    }

    public void settle() {
        final GameCallback callback = getCallback();
        if (callback == null) {
            return;
        }

        runOnUi(new Runnable() {
            @Override
            public void run() {
                callback.settle();
            }
        });
    }

    /**
     * Does not clear earlier bets first. It passes score, narrowed to int, in the index position,
     * minWinChip as the score and type as the count.
     */
    public void placeBetRaw(final long score, final long minWinChip, final int type) {
        final GameCallback callback = getCallback();
        if (callback == null) {
            return;
        }

        runOnUi(new Runnable() {
            @Override
            public void run() {
                callback.placeBet(roomId, (int) score, minWinChip, type);
            }
        });
    }

    public void placeBetItem(final long betId, final long score, final GameItem customData) {
        final GameCallback callback = getCallback();
        if (callback == null) {
            return;
        }

        runOnUi(new Runnable() {
            @Override
            public void run() {
                callback.placeBetItem(roomId, betId, score, customData);
            }
        });
    }

    /**
     * Sends the room id, the game id in the callback's index position, and the list as given.
     */
    public void submitSelections(final List<Integer> indexList) {
        final GameCallback callback = getCallback();
        if (callback == null) {
            return;
        }

        runOnUi(new Runnable() {
            @Override
            public void run() {
                callback.submitSelections(getRoomId(), getGameId(), indexList);
            }
        });
    }

    /**
     * The second log line is written only after the host's exchangeSilverCoin returns.
     */
    public void exchangeSilverCoin() {
        Logger.debug("MCGameImpl", "request exchange silver coin");

        final GameCallback callback = getCallback();
        if (callback == null) {
            return;
        }

        runOnUi(new Runnable() {
            @Override
            public void run() {
                callback.exchangeSilverCoin(getRoomId());

                Logger.debug("MCGameImpl", "silver coin exchange invoked");
            }
        });
    }

    /**
     * Cancels by bet id alone; no room id is sent.
     */
    public void cancelBet(final long id) {
        final GameCallback callback = getCallback();
        if (callback == null) {
            return;
        }

        runOnUi(new Runnable() {
            @Override
            public void run() {
                callback.cancelBet(id);
            }
        });
    }
}
