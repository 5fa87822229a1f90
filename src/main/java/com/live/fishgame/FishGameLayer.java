/*
 * Runs the fish-shooting scene: it builds the background, cannon, effects, fish layer and buttons,
 * turns touches and auto-fire into bet requests, and applies server replies as score updates and
 * death animations. Touches on the panel and the per-frame update both lead into fireAt, which
 * throttles shots, picks the fish to hit and sends a bet sized by the cannon. Replies arrive
 * through onEvent once setupContent has registered for five events. Plain hits settle by fish id,
 * a destroyed dolphin becomes a flying dolphin animation, and a destroyed eel starts a second bet
 * whose context waits in eelExplosions until its reply. The target fields are shared by touch
 * handling, fireAt and update, so auto-fire can keep its fish or pick up another of the same kind
 * and type.
 */
package com.live.fishgame;

import android.content.SharedPreferences;
import android.util.LongSparseArray;

import com.live.game.UserRole;
import com.live.game.event.EventDispatcher;
import com.live.game.event.GameController;
import com.live.game.network.ChannelErrorCode;
import com.live.game.network.ErrorCode;
import com.live.game.network.NetworkMessage;
import com.live.game.protocol.codec.MessageParser;
import com.live.game.protocol.model.BetResult;
import com.live.game.protocol.model.EnterRoomMessage;
import com.live.game.protocol.model.GameChannelMessage;
import com.live.game.protocol.model.fish.DolphinAppearNotify;
import com.live.game.protocol.model.fish.DolphinBetResponse;
import com.live.game.protocol.model.fish.EelAppearNotify;
import com.live.game.protocol.model.fish.EelBetResponse;
import com.live.game.protocol.model.fish.EelExplosionResponse;
import com.live.game.protocol.model.fish.FishInfo;
import com.live.game.protocol.model.fish.RoomState;
import com.live.game.protocol.model.fish.Selector;
import com.live.game.protocol.model.fish.SharkAppearNotify;
import com.live.game.view.GameAssetLoader;
import com.live.game.view.GameType;
import com.live.game.view.ScaledGameView;
import com.live.game.view.common.sound.SoundManager;
import com.live.game.view.common.ui.ImageButton;
import com.live.game.view.common.ui.MusicButton;
import com.live.game.view.fish.logic.BetRequests;
import com.live.game.view.fish.logic.ExplosionContext;
import com.live.game.view.fish.logic.FishConfig;
import com.live.game.view.fish.node.Cannon;
import com.live.game.view.fish.node.Dolphin;
import com.live.game.view.fish.node.ExplosionEffect;
import com.live.game.view.fish.node.FireButton;
import com.live.game.view.fish.node.Fish;
import com.live.game.view.fish.node.FishManager;
import com.live.game.view.fish.node.GoldEffect;
import com.live.game.view.fish.node.NetEffect;
import com.live.game.view.fish.node.SharkWarning;
import com.live.game.view.fish.node.TipLabel;
import com.live.ui.widget.ScoreDisplay;
import com.live.joystick.action.DelayAction;
import com.live.joystick.core.GameEngine;
import com.live.joystick.core.I18nService;
import com.live.joystick.core.Node;
import com.live.joystick.core.Sprite;
import com.live.joystick.core.Style;
import com.live.joystick.core.TouchEvent;
import com.live.joystick.input.TouchPanel;
import com.live.joystick.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own fire-button and touch-panel listener, and as the event receiver registered in
 * setupContent.
 */
public class FishGameLayer extends ScaledGameView  implements FireButton.Listener, TouchPanel.Listener {
    /**
     * Holds the delayed eel removal; explodeEel stops all its actions before scheduling a new one.
     */
    private Node actions;
    private Node explosionActions;
    private MusicButton musicButton;
    private Cannon cannon;
    private FireButton fireButton;
    private TipLabel tipLabel;
    private SharkWarning sharkWarning;
    private NetEffect netEffect;
    private GoldEffect goldEffect;
    private ExplosionEffect explosionEffect;
    /**
     * Wall-clock time in milliseconds of the last shot that passed the throttle in fireAt.
     */
    private long lastFireTime;
    /**
     * Seconds summed from update; fire checks run only once the total exceeds 0.1.
     */
    private float elapsedTime;
    private TouchPanel aimWheel;
    private FishManager fishManager;
    private boolean autoFire;
    /**
     * Set while a press is held; update keeps firing at touchX, touchY, the last pressed position,
     * until a release or a reconnect clears it.
     */
    private boolean touching;
    private float touchX, touchY;
    /**
     * Fish that auto-fire keeps shooting; it may be null while targetKind and targetType still
     * remember what to look for.
     */
    private Fish target;
    /**
     * Kind and type of the last chosen fish, -1 when none; update uses them to find a replacement
     * of the same kind and type once target is lost.
     */
    private int targetKind = -1;
    private int targetType = -1;
    /**
     * Pending eel explosion contexts, keyed by the sequence number sent with the explosion bet;
     * each entry is removed when its settlement animation ends.
     */
    private LongSparseArray<ExplosionContext> eelExplosions = new LongSparseArray<>();
    /**
     * Flipped on each music button press; the value from before the flip is the one handed to the
     * sound manager.
     */
    private boolean musicOn = false;

    /**
     * Builds the scene graph once. The z-orders put the background at 0, the eel explosion effect
     * at 100, fish at 1000, the cannon and fire button at 3000, nets at 4000, gold at 5000, and
     * labels and buttons at 10000.
     */
    @Override
    protected void setupLayout() {
        //游戏内打开声音播放
        SoundManager.getInstance().setMusicEnabled(true);
        actions = new Node();
        this.addChild(actions);
        // Holder node for delayed eel explosion settlements, kept apart from eel removals.
        explosionActions = new Node();
        this.addChild(explosionActions);
        //背景
        Sprite bg = Sprite.create(GameAssetLoader.loadTexture("1004/images/ppy_bg.webp"));
        bg.setSize(screenWidth, screenHeight);
        bg.setPosition(halfWidth, halfHeight);
        bg.setZOrder(0);
        addChild(bg);
        // 炮塔
        cannon = new Cannon();
        cannon.setPosition(halfWidth, screenHeight - 58);
        cannon.setZOrder(3000);
        addChild(cannon);
        // 发射按钮
        fireButton = FireButton.create();
        fireButton.setPosition(570, 568);
        fireButton.setListener(this);
        fireButton.setZOrder(3000);
        addChild(fireButton);
        //自动发射提示
        String text = "";
        if(GameEngine.getInstance()!=null){
            I18nService i18nService = (I18nService) GameEngine.getInstance().getService("SERVICE_I18N");
            if(i18nService!=null){
                text = i18nService.getString(GameController.getInstance().getToken(),"string_auto_fire_tips");
            }
        }
        tipLabel = TipLabel.builder()
                .setText(text)
                .setFontSize(18)
                .setFontColor(Style.PRIMARY)
                .setWidth(200)
                .setAlignment(Style.SECONDARY)
                .setPadding(16)
                .setSpacing(24, 6)
                .build();
        tipLabel.setPosition(500, 480);
        tipLabel.setVisible(false);
        tipLabel.setZOrder(10000);
        addChild(tipLabel);
        // 鲨鱼来袭警告
        sharkWarning = SharkWarning.create();
        // Optional effects are added only when their factory returns one; the shark warning is
        // checked for null again before it is shown.
        if (sharkWarning != null) {
            sharkWarning.setPosition(375, 306);
            sharkWarning.setZOrder(10000);
            addChild(sharkWarning);
        }
        goldEffect = new GoldEffect();
        goldEffect.setZOrder(5000);
        addChild(goldEffect);
        netEffect = new NetEffect();
        netEffect.setZOrder(4000);
        addChild(netEffect);
        // 瞄准轮盘, 注意要为顶部的操作栏留出空间
        float topBarHeight = ScoreDisplay.height + 8;
        // The panel is shorter than the screen by topBarHeight, and its centre is offset by half
        // that height, so a strip of topBarHeight on the score bar's side stays uncovered.
        aimWheel = new TouchPanel(screenWidth, screenHeight - topBarHeight);
        aimWheel.setPosition(halfWidth, halfHeight - topBarHeight / 2);
        aimWheel.setListener(this);
        addChild(aimWheel);
        // 各种鱼
        fishManager = new FishManager();
        fishManager.setZOrder(1000);
        addChild(fishManager);
        // Drawn below the fish, and passed to netEffect when eel victims are linked to the eel.
        explosionEffect = ExplosionEffect.create();
        if (explosionEffect != null) {
            explosionEffect.setZOrder(100);
            addChild(explosionEffect);
        }

        //主播退房按钮
        if(GameController.getInstance().getBetLevel()== UserRole.Anchor.code){
            ImageButton closeButton = ImageButton.createWithPath("images/icon_guanbi.png", "1004/atlas/ui.json");
            closeButton.setPosition(700,41);
            closeButton.setListener(new ImageButton.Listener() {
                @Override
                public void onClick() {
                    //主播退房
                    GameController.getInstance().settle();
                }
            });
            closeButton.setZOrder(10000);
            addChild(closeButton);
        }

        // Clicking the rule button sets the controller's bet level to this game type's code.
        ImageButton ruleButton = ImageButton.createWithPath("images/icon_guize.png", "1004/atlas/ui.json");
        ruleButton.setListener(new ImageButton.Listener() {
            @Override
            public void onClick() {
                GameController.getInstance().setBetLevel(GameType.Fish1004.code);
            }
        });
        ruleButton.setZOrder(10000);
        ruleButton.setPosition(125,41);
        addChild(ruleButton);

        musicButton = MusicButton.createWithPath("images/icon_yinyue.png", "1004/atlas/ui.json");
        musicButton.setListener(new MusicButton.Listener() {
            @Override
            public void onClick() {
                // The sound manager receives musicOn as it was before this click, and music 10
                // restarts looping only when that value was true. The flag is flipped afterwards,
                // and the new value goes to setAutoBetting.
                SoundManager.getInstance().setMusicEnabled(musicOn);
                if(musicOn){
                    SoundManager.getInstance().playMusic(10,-1);
                }
                musicButton.setState(musicOn,"1004/atlas/ui.json");
                musicOn = !musicOn;
                GameController.getInstance().setAutoBetting(musicOn);
            }
        });
        musicButton.setZOrder(10000);
        musicButton.setPosition(45,41);
        addChild(musicButton);

    }

    /**
     * Subscribes to the five events that onEvent handles; nothing reaches onEvent before this
     * runs.
     */
    @Override
    protected void setupContent() {
        EventDispatcher.register("BET_RESULT", this);
        EventDispatcher.register("ENTER_ROOM", this);
        EventDispatcher.register("RECONNECT", this);
        EventDispatcher.register("GAME_CHANNEL", this);
        EventDispatcher.register("NETWORK_NOTIFY", this);
    }

    /**
     * Restores the saved auto-fire flag, defaulting to false. With a null bundle the current value
     * is kept, and in both cases the fire button is synced to it.
     */
    @Override
    protected void applyPreferences(SharedPreferences bundle) {
        if (null != bundle) {
            autoFire = bundle.getBoolean("PREF_USER_AUTO_FIRE", false);
        }
        fireButton.setAutoFire(autoFire);
    }

    /**
     * Turning auto-fire off drops the current target but keeps targetKind and targetType. The
     * choice is saved so that applyPreferences can restore it.
     */
    @Override
    public void setAutoFire(boolean enabled) {
        autoFire = enabled;
        if (!autoFire) { //禁用个自动发射则清理目标
            target = null;
        }
        SharedPreferences prefs = GameController.getInstance().getPreferences();
        if (prefs != null) {
            prefs.edit().putBoolean("PREF_USER_AUTO_FIRE", autoFire).apply();
            // After the first enable, the stored first-time flag is false.
            if (autoFire) {
                prefs.getBoolean("PREF_FLAG_FIRST_TIME_ENABLE_AUTO_FIRE", true);
                prefs.edit().putBoolean("PREF_FLAG_FIRST_TIME_ENABLE_AUTO_FIRE", false).apply();
            }
        }
    }

    /**
     * Clears the press and forgets the target along with its kind and type, so update stops both
     * touch firing and re-acquisition; fireAt calls it after a shot fails for low balance.
     */
    private void initScreenSize() {
        touching = false;
        target = null;
        targetType = targetKind = -1;
    }

    /**
     * Records the fish and, when it is non-null, its kind and type. A null argument leaves the old
     * kind and type in place, so update can still look for a similar fish.
     */
    private void setTarget(Fish fish) {
        target = fish;
        if (target != null) {
            targetType = target.getType();
            targetKind = target.getKind();
        }
    }

    /**
     * Actions 0 and 2 mark the finger as down and shoot at once at the touch point in locked mode;
     * any other action ends the press. Returning false leaves the event unconsumed.
     */
    @Override
    public boolean onTouch(TouchPanel trigger, TouchEvent event, int pointer) {
        if (event.getAction() == 0
                || event.getAction() == 2) {
            touching = true;
            touchX = event.getX();
            touchY = event.getY();
            fireAt(event.getX(), event.getY(), true);
        }
        else {
            touching = false;
        }
        return false;
    }

    /**
     * Touch firing takes priority over auto-fire, which shoots the target while it is valid and
     * drops it otherwise. In the same tick, with auto-fire on and a remembered kind and type, a
     * missing target is replaced via findTarget; if that returns null, the search repeats on the
     * next tick.
     */
    @Override
    public void update(float duration) {
        elapsedTime += duration;
        if (elapsedTime > 0.1F) {
            if (touching) {
                fireAt(touchX, touchY, true);
            }
            else if (autoFire) {
                if (target != null) {
                    if (target.isValid()) {
                        fireAt(target.getX(), target.getY(), false);
                    }
                    else {
                        setTarget(null);
                    }
                }
            }

            // try to find a new target to shot
            if (target == null && autoFire && targetType >= 0 && targetKind >= 0 && fishManager != null) {
                target = fishManager.findTarget(targetKind, targetType);
            }
        }
    }

    /**
     * locked is true for touch shots and false for auto-fire shots at the target's position. Each
     * shot passes a 200 ms gate, a hit needs a score of at least the cannon's bet, and the fish
     * kind then picks the request type.
     */
    private void fireAt(float targetX, float targetY, boolean locked) {
        // 手动状态下，如果目标没有跟随目标移动，则根据手指位置更新目标
        Fish hitFish = null;
        // A locked shot while a target exists moves the target to any different fish under the
        // finger, carrying that fish's kind and type along.
        if (locked && this.target != null) {
            hitFish = fishManager.findFishAt(targetX, targetY);
            if (hitFish != null && hitFish != this.target) {
                this.target = hitFish;
                this.targetKind = target.getKind();
                this.targetType = target.getType();
            }
        }

        long curTime = System.currentTimeMillis();
        // DO NOT shot too frequently (at most once per 200 milliseconds)
        if (curTime - lastFireTime < 200.0F) return;
        lastFireTime = curTime;

        // Auto-fire aims at the stored target only while it is alive. A dead target is dropped and
        // this tick fires nothing, though the throttle time is already spent.
        if (!locked && autoFire && target != null) {
            if (!target.isAlive()) {
                target = null;
                return;
            }
            hitFish = target;
        }
        else {
            // Touch shots, and auto-fire without a target, hit whatever fish lies at the point; in
            // auto mode that fish becomes the new target.
            hitFish = fishManager.findFishAt(targetX, targetY);
            // 自动状态下根据是否打中了鱼来更新 target
            if (autoFire) {
                if (hitFish != null) {
                    setTarget(hitFish);
                }
            }
        }

        // 炮的发射和网的创建不考虑目标位置是否正确
        float cannonAngle = 0;
        if (hitFish != null) {
            // The balance is checked against the bet before sending. Kinds 0 and 3 use the plain
            // fire request, kind 1 the high one and kind 2 the low one; any other kind marks the
            // fish hit without sending anything.
            if (GameController.getInstance().getScore() >= cannon.getBetAmount()) {
                hitFish.markHit();
                cannonAngle = cannon.aimAt(targetX, targetY);
                long betAmount = cannon.getBetAmount();
                if (hitFish.getKind() == 0
                        || hitFish.getKind() == 3) {
                    BetRequests.sendFire(hitFish.getId(), hitFish.getType(), betAmount);
                }
                else if (hitFish.getKind() == 1) {
                    BetRequests.sendFireHigh(hitFish.getId(), hitFish.getType(), betAmount);
                }
                else if (hitFish.getKind() == 2) {
                    BetRequests.sendFireLow(hitFish.getId(), hitFish.getType(), betAmount);
                }
            }
            else {
                // Without enough score, the controller is told NotEnoughCoin and the press and
                // target are reset, so neither touch nor auto-fire keeps retrying; the net below
                // still plays, with angle 0.
                Logger.debug("FishGameLayer", "fireAt hit, but insufficient balance");
                GameController.getInstance().placeBetScore((int) cannon.getBetAmount(), ErrorCode.NotEnoughCoin.code);
                initScreenSize();
            }
        }
        // The cannon turns toward the point even on a miss; the net and the shot sound play only
        // when a fish was found.
        cannon.aimAt(targetX, targetY);
        if (hitFish != null) {
            netEffect.play(targetX, targetY, cannon.getStyle(), hitFish.getKind(), hitFish.getType(),
                    cannonAngle);
            setCannonStyle(cannon.getStyle());
        }
    }

    /**
     * Only plays the shot sound for the given cannon style: styles 1, 2 and 3 map to sounds 12, 13
     * and 14, and every other style maps to 11, so style 2 plays 13.
     */
    private void setCannonStyle(int style) {
        int cannonSoundId = 11;
        switch (style) {
            case 1:
                cannonSoundId = 12;
                break;
            case 2:
                cannonSoundId = 13;
                break;
            case 3:
                cannonSoundId = 14;
                break;
            default:
                break;
        }
        SoundManager.getInstance().playEffect(cannonSoundId);
    }

    /**
     * Settles a plain hit reported by BET_RESULT, and does nothing if the fish is already gone. A
     * settled target is dropped so that auto-fire stops aiming at the removed fish.
     */
    private void settleFish(long fishUuid, long bonusScore) {
        Fish fish = fishManager.findFish(fishUuid);
        if (fish != null) {
            if (target == fish) {
                target = null;
            }
            float fx = fish.getX();
            float fy = fish.getY();
            SoundManager.getInstance().playEffect(15);
            goldEffect.play(fx, fy, bonusScore);
            // Net size grows with the natural log of the bonus: a bonus of 1 gives 5, and 100
            // gives (int)(4.6 + 5) = 9. The caller passes only positive bonuses.
            netEffect.play(fx, fy, 35, 578, (int)(Math.log(bonusScore) + 5));
            fishManager.remove(fish);
            fishManager.cleanup();
        }
    }

    /**
     * Removes the dolphin fish at once and replaces it with a Dolphin animation showing odds,
     * which runs from the fish's position to the horizontal centre at y 500. Gold and net play at
     * that landing point when the animation finishes; an unknown uuid only logs a warning.
     */
    private void settleDolphin(int odds, long fishUuid, long bonusScore) {
        Fish dolphin = fishManager.findFish(fishUuid);
        if (dolphin == null) {
            Logger.warn("FishGameLayer", "cannot find dolphin with uuid:", fishUuid);
            return;
        }
        float fx = dolphin.getX();
        float fy = dolphin.getY();
        float x = screenWidth / 2.0F;
        float y = 500;
        fishManager.remove(dolphin);

        Dolphin dl = Dolphin.create();
        netEffect.track(dl);
        dl.setup(odds, fx, fy, x, y);
        dl.setListener(new Dolphin.Listener() {
            @Override
            public void onFinished(Dolphin trigger) {
                goldEffect.play(x, y, bonusScore);
                netEffect.play(x, y, 35, 578, (int)(Math.log(bonusScore) + 5));
            }
        });
    }

    /**
     * Handles a destroyed eel. Victims are gathered before the eel is killed, the eel stays on
     * screen for 1.12 s, and when any victims exist a second bet covering them is sent under a new
     * sequence number.
     */
    private void explodeEel(long fishUuid) {
        Fish eel = fishManager.findFish(fishUuid);
        if (eel == null) {
            Logger.warn("FishGameLayer", "cannot find eel with uuid:", fishUuid);
            return;
        }
        // 爆炸上下文
        List<Fish> netdFish = fishManager.findEelVictims(eel);
        eel.kill(); // 本身死去
        // Stopping all actions means that a newer explosion cancels any earlier eel removal still
        // pending on this node.
        actions.stopAllActions();
        actions.runAction(new DelayAction(1.12f) {
            @Override
            public void onComplete(Node runner) {
                fishManager.remove(eel);
            }
        });
        // When the eel caught no other fish, no request is sent and only the eel's own death
        // plays.
        if (netdFish != null && netdFish.size() > 0) {
            List<Long> fishIds = new ArrayList<>();
            for (Fish fish : netdFish) {
                fishIds.add(fish.getId());
            }
            // The nanosecond clock value serves as the key; the explosion reply carries it back as
            // localSeq so this context can be found.
            long seq = System.nanoTime();
            ExplosionContext ctx = new ExplosionContext();
            // The bet is captured now, so later cannon changes do not alter the prize computed at
            // settlement.
            ctx.betAmount = (int) cannon.getBetAmount();
            ctx.x = eel.getX();
            ctx.y = eel.getY();
            ctx.fishIds = fishIds;
            eelExplosions.put(seq, ctx);
            BetRequests.sendEelBet(seq, ctx.betAmount, netdFish);
        }
    }

    /**
     * Looks up the context saved by explodeEel and skips victims already removed since the bet.
     * Survivors die at once with a link drawn from the eel's position; after 1.12 s each one pays
     * odds times the saved bet and is removed, and the score is set from the reply.
     */
    private void settleEelExplosion(long seq, EelExplosionResponse rsp) {
        if (rsp == null) return;
        ExplosionContext ctx = eelExplosions.get(seq);
        if (ctx == null) {
            Logger.warn("FishGameLayer", "cannot find eel explosion context");
            return;
        }
        List<Fish> victims = new ArrayList<>();
        for (long fishId : ctx.fishIds) {
            Fish fish = fishManager.findFish(fishId);
            if (fish != null) {
                victims.add(fish);
            }
        }
        for (Fish fish : victims) {
            fish.kill();
            netEffect.play(ctx.x, ctx.y, fish.getX(), fish.getY(), explosionEffect);
        }
        explosionActions.runAction(new DelayAction(1.12f) {
            @Override
            public void onComplete(Node runner) {
                for (Fish fish : victims) {
                    FishInfo info = FishConfig.getFishInfo(fish.getType());
                    if (info != null) {
                        // The prize comes from the local fish config: odds 20 with a saved bet of
                        // 50 gives 1000, and a net size of (int)(6.9 + 2) = 8.
                        long prize = info.odds * ctx.betAmount;
                        goldEffect.play(fish.getX(), fish.getY(), prize);
                        netEffect.play(fish.getX(), fish.getY(), 35, 578, (int)(Math.log(prize) + 2));
                    }
                    else {
                        Logger.warn("FishGameLayer", "cannot find fish info of type: ", fish.getType());
                    }
                    fishManager.remove(fish);
                }
                // The balance from the reply is applied only after the animation, and the context
                // is freed last.
                GameController.getInstance().setScore(rsp.silverBalance);
                eelExplosions.remove(seq);
            }
        });
    }

    /**
     * Dispatches the five registered events, each of which carries its payload in params[0].
     */
    @Override
    public void onEvent(String event, Object... params) {
        if ("BET_RESULT".equals(event)) {
            if (params != null && params.length > 0 && params[0] instanceof BetResult) {
                BetResult betResult = (BetResult) params[0];
                // 结算代码
                if (betResult.bonusPoint > 0) {
                    settleFish(betResult.localSeq, betResult.bonusPoint);
                }
            }
        }
        else if ("GAME_CHANNEL".equals(event)) {
            NetworkMessage msg = (NetworkMessage) params[0];
            // Replies are handled only when the channel call succeeded with Ok and carries a game
            // channel payload; the selector then picks the parser.
            if (msg.success && msg.errorCode == ChannelErrorCode.Ok.code && msg.payload instanceof GameChannelMessage) {
                GameChannelMessage rawMsg = (GameChannelMessage) msg.payload;
                if (rawMsg.selector == Selector.kDolphinBetRsp.code) {
                    DolphinBetResponse rsp = MessageParser.parseDolphinBetResponse(rawMsg.data);
                    if (rsp == null) {
                        Logger.error("FishGameLayer", "invalid bet dolphin rsp");
                        return;
                    }
                    // An insufficient-balance error drops pending bets and reports NotEnoughCoin,
                    // while other errors only log; in either case no fish is settled.
                    if (rsp.error != ChannelErrorCode.Ok.code) {
                        Logger.warn("FishGameLayer", "bet dolphin error:", rsp.error);
                        if (rsp.error == ChannelErrorCode.InsufficientBalance.code) {
                            Logger.debug("FishGameLayer", "bet dolphin insufficient coin");
                            BetRequests.cancelPending();
                            GameController.getInstance().placeBetScore((int) cannon.getBetAmount(), ErrorCode.NotEnoughCoin.code);
                        }
                    }
                    else {
                        // On success the score is synced first; only a destroyed dolphin is
                        // settled, and it is looked up by the reply's localSeq.
                        GameController.getInstance().setScore(rsp.silverBalance);
                        if (rsp.destroy) {
                            settleDolphin(rsp.odds, rawMsg.localSeq, rsp.bonusPoint);
                        }
                    }
                }
                else if (rawMsg.selector == Selector.kEelBetRsp.code) {
                    EelBetResponse rsp = MessageParser.parseEelBetResponse(rawMsg.data);
                    if (rsp == null) {
                        Logger.error("FishGameLayer", "invalid bet eel rsp");
                        return;
                    }
                    if (rsp.error != ChannelErrorCode.Ok.code) {
                        Logger.warn("FishGameLayer", "bet eel error:", rsp.error);
                        if (rsp.error == ChannelErrorCode.InsufficientBalance.code) {
                            Logger.debug("FishGameLayer", "bet dolphin insufficient coin");
                            BetRequests.cancelPending();
                            GameController.getInstance().placeBetScore((int) cannon.getBetAmount(), ErrorCode.NotEnoughCoin.code);
                        }
                    }
                    else {
                        // A destroyed eel triggers explodeEel, which sends the follow-up explosion
                        // bet that is answered under kExplosionEelRsp.
                        GameController.getInstance().setScore(rsp.silverBalance);
                        if (rsp.destroy) {
                            explodeEel(rawMsg.localSeq);
                        }
                    }
                }
                else if (rawMsg.selector == Selector.kExplosionEelRsp.code) {
                    EelExplosionResponse rsp = MessageParser.parseEelExplosionResponse(rawMsg.data);
                    if (rsp == null) {
                        Logger.error("FishGameLayer", "invalid bet eel explosion rsp");
                        return;
                    }
                    // Explosion replies with an error are not settled.
                    if (rsp.error != ChannelErrorCode.Ok.code) {
                        Logger.warn("FishGameLayer", "explosion eel error:", rsp.error);
                        BetRequests.cancelPending();
                        return;
                    }
                    // localSeq here is the sequence key that explodeEel stored.
                    settleEelExplosion(rawMsg.localSeq, rsp);
                }
            }
            else {
                Logger.error("FishGameLayer", "game channel request failed, msg:", msg);
            }
        }
        else if ("ENTER_ROOM".equals(event)) {
            Logger.debug("FishGameLayer", "收到创建/进入房间成功消息, 创建飞机并初始化火炮");
            //开始播放背景音乐
            SoundManager.getInstance().playMusic(10, -1);
            // State 2 keeps the current fish, as the log marks a fish formation in progress; any
            // other state resets the fish manager.
            if (fishManager.getState() == 2) {
                Logger.debug("FishGameLayer", "正在执行鱼阵逻辑");
            }
            else {
                fishManager.reset();
            }

            if (params != null && params.length > 0 && params[0] instanceof EnterRoomMessage) {
                EnterRoomMessage message = (EnterRoomMessage) params[0];
                List<Long> betRanks = message.betRanks;
                RoomState state = MessageParser.parseRoomState(message.state);
                // The starting bet index is the room state's value, or 0 without a state, and a
                // saved rank replaces it when one is stored. For example, state 2 with saved rank
                // 4 gives 4, and state 2 with no saved rank (-1) gives 2.
                int firstBetIndex = 0;
                if (state != null) {
                    firstBetIndex = (int) state.firstBetIndex;
                }
                SharedPreferences prefs = GameController.getInstance().getPreferences();
                if (prefs != null) {
                    int betIndex = prefs.getInt("PREF_USER_BETTING_RANK", -1);
                    if (betIndex >= 0) {
                        firstBetIndex = betIndex;
                    }
                }
                cannon.setBetRanks(betRanks, firstBetIndex);
            }
        }
        else if ("NETWORK_NOTIFY".equals(event)) {
            if (params != null && params.length > 0 && params[0] instanceof NetworkMessage) {
                NetworkMessage msg = (NetworkMessage) params[0];
                // Both the notification class and the selector must match before a broadcast is
                // handled.
                GameChannelMessage rawMsg = (GameChannelMessage) msg.payload;
                if (msg.notification instanceof SharkAppearNotify && rawMsg.selector == Selector.kSharkAppearBrd.code) {
                    // A shark formation drops the target but keeps its kind and type, so auto-fire
                    // may later pick a matching fish.
                    setTarget(null);
                    SharkAppearNotify nty = (SharkAppearNotify) msg.notification;
                    Logger.debug("FishGameLayer", "!!!鱼阵来袭!!! msg:", msg, "nty:", nty);
                    if (sharkWarning != null) {
                        sharkWarning.show();
                    }
                    if (fishManager != null) {
                        fishManager.onSharkAppear(nty);
                    }
                }
                else if (msg.notification instanceof DolphinAppearNotify && rawMsg.selector == Selector.kDolphinBrd.code) {
                    DolphinAppearNotify nty = (DolphinAppearNotify) msg.notification;
                    Logger.debug("FishGameLayer", "!!!海豚出现!!! msg:", msg, "nty:", nty);
                    fishManager.onDolphinAppear(nty);
                }
                else if (msg.notification instanceof EelAppearNotify && rawMsg.selector == Selector.kEelBrad.code) {
                    EelAppearNotify nty = (EelAppearNotify) msg.notification;
                    Logger.debug("FishGameLayer", "!!!电鳗出现!!! msg:", msg, "nty:", nty);
                    fishManager.onEelAppear(nty);
                }
                else {
                    Logger.debug("FishGameLayer", "未知 channel 推送", msg);
                }
            }
        }
        else if ("RECONNECT".equals(event)) {
            Logger.debug("FishGameLayer", "收到重连消息, 重置用户触摸状态");
            // Clears the held press so that update stops firing at a stale finger position.
            touching = false;
        }
    }

}
