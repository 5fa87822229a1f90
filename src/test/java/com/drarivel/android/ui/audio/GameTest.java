/*
 * Plays the room's games inside Robolectric by reaching into the game engine's node tree. play
 * turns a game on as the owner, brings the member into the room and waits for the game to report a
 * score. scene reads the engine's current logic through reflection, find and labels walk its
 * nodes, and tap turns a node's world position into a touch on the GameView. Game progress comes
 * from messages and timers, so the tests poll with wait, which keeps idling the main looper over
 * long real-time limits.
 */
package com.drarivel.android.ui.audio;

import static com.drarivel.android.AppDriver.await;
import static com.drarivel.android.ui.audio.AudioHarness.card;
import static com.drarivel.android.ui.audio.AudioHarness.dialog;
import static com.drarivel.android.ui.audio.AudioHarness.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.drarivel.android.R;
import com.drarivel.android.network.ApiClient;
import com.drarivel.android.ui.audio.dialog.GameInfoDialog;
import com.drarivel.android.ui.audio.dialog.SicBoRecordDialog;
import com.drarivel.android.ui.home.activity.HomeActivity;
import com.live.game.event.GameController;
import com.live.game.view.sicbo.panel.BetArea;
import com.live.game.view.sicbo.panel.HistoryPanel;
import com.live.game.view.sicbo.state.BetState;
import com.live.joystick.core.GameEngine;
import com.live.joystick.core.GameLogic;
import com.live.joystick.core.Label;
import com.live.joystick.core.Node;
import com.live.joystick.view.GameView;
import com.live.joystick.ui.ClickArea;
import com.live.ui.widget.ScoreDisplay;
import com.live.game.view.fish.node.Fish;
import com.live.game.view.fish.node.GoldEffect;
import com.live.game.event.EventDispatcher;
import com.drarivel.android.network.bean.AppConfig;
import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.widget.WebViewManager;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import stubserver.State;

/** The room's game panel, its games answered by the local game server over the IM. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
    private AudioHarness h;
    private State.User owner;
    private State.User ann;
    private long roomId;

    @Before
    public void setUp() throws Exception {
        h = AudioHarness.start();
        owner = h.user("Gina", 1000);
        ann = h.user("Gus", 1000);
        roomId = h.createRoom(owner, "Gina's table", 2);
    }

    @After
    public void tearDown() {
        AudioHarness.end();
    }

    /** The owner has the game on; the member opens the room from the audio tab and the game joins. */
    private AudioRoomActivity play(int gameId) throws Exception {
        // The owner switches the game on through the API before the member signs in, so the room
        // is already in game mode when Gus enters.
        h.as(owner, () -> ApiClient.getService().switchGame("n", System.currentTimeMillis(), roomId, 1, gameId).blockingFirst());
        h.signIn(ann);
        HomeActivity home = AudioHarness.show(HomeActivity.class, new android.content.Intent());
        RecyclerView rooms = AudioHarness.rooms(AudioHarness.audioTab(home), 2);
        // Gus's IM session must be online before he taps the room; the limit is 20000 ms of real
        // time.
        wait("Gus's IM session", 20000, () -> h.im.isOnline(ann.userId));
        AudioHarness.click(card(rooms, roomId));
        AudioRoomActivity room = next(AudioRoomActivity.class);
        await("the game panel", () -> room.findViewById(R.id.rl_game).getVisibility() == View.VISIBLE);
        // A score above zero is taken as the sign that the game has joined and fetched the
        // balance.
        wait("the game's room entered", 15000, () -> GameController.getInstance().getScore() > 0);
        return room;
    }

    /**
     * Unlike await, this measures real time with System.currentTimeMillis. Each round idles the
     * main looper for 50 ms of virtual time, then sleeps 20 ms so work on other threads can move
     * on. The first idle runs before the condition is checked, so wait("", n, () -> true) idles
     * once and returns.
     */
    private static void wait(String what, long millis, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + millis;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (System.currentTimeMillis() > end) {
                // fail throws, so a timeout ends the loop here.
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * The GameView is found inside rl_game by its tag.
     */
    private static GameView gameView(AudioRoomActivity room) {
        return (GameView) ((ViewGroup) room.findViewById(R.id.rl_game)).findViewWithTag("LiveGame.JKGLTextureView");
    }

    /**
     * GameEngine keeps its current GameLogic in a private field named current, which is read by
     * reflection; this throws if no such field exists.
     */
    private static Node scene() throws Exception {
        Field current = GameEngine.class.getDeclaredField("current");
        current.setAccessible(true);
        return ((GameLogic) current.get(GameEngine.getInstance())).getScene();
    }

    /**
     * Searches depth-first, parent before children, and returns the first node that matches, or
     * null. The unchecked cast means a wrong T fails only where the result is used.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Node> T find(Node node, Predicate<Node> wanted) {
        if (wanted.test(node)) {
            return (T) node;
        }
        for (Node child : node.getChildren()) {
            T found = find(child, wanted);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Joins label text in the same pre-order, putting '|' before each child's part; non-labels and
     * labels with null text add nothing. A panel whose two labels read B and S gives "|B|S", so
     * endsWith looks at the last label.
     */
    private static String labels(Node node) {
        StringBuilder text = new StringBuilder(node instanceof Label && ((Label) node).getText() != null ? ((Label) node).getText() : "");
        for (Node child : node.getChildren()) {
            text.append('|').append(labels(child));
        }
        return text.toString();
    }

    /** A finger down and up on the node's middle, through the game view as the screen gets it. */
    private static void tap(GameView view, Node node) throws Exception {
        // getWorldLeft and getWorldBottom are not public, so they are called by reflection.
        Method left = Node.class.getDeclaredMethod("getWorldLeft");
        Method bottom = Node.class.getDeclaredMethod("getWorldBottom");
        left.setAccessible(true);
        bottom.setAccessible(true);
        // The centre is in world units, with y growing upward.
        float x = (float) left.invoke(node) + node.getWidth() / 2;
        float y = (float) bottom.invoke(node) + node.getHeight() / 2;
        GameEngine engine = GameController.getInstance().getRenderer2();
        // World units are scaled to view pixels and y is flipped, since view y grows downward.
        // With an engine 1000 high, a view 2000 high and a centre at y 250: viewY = 2000 - 250 *
        // 2000 / 1000 = 1500.
        float viewX = x * view.getWidth() / engine.getWidth();
        float viewY = view.getHeight() - y * view.getHeight() / engine.getHeight();
        long now = SystemClock.uptimeMillis();
        // Down and up share one position, 50 ms apart, so the view sees a single tap; the main
        // looper is then idled to run whatever the tap posted.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, viewX, viewY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, viewX, viewY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A bet on "big" in the countdown, the dice and payout, the history and the rules. */
    @Test
    public void sicBoBetDiceHistoryAndRules() throws Exception {
        AudioRoomActivity room = play(1000);
        GameView view = gameView(room);
        assertTrue(view.getWidth() > 0);
        // The BetArea with id 0 is taken as "big", and its third child label as the amount staked
        // on it.
        BetArea big = find(scene(), n -> n instanceof BetArea && ((BetArea) n).getId() == 0);
        // One-element arrays hold the values so the lambdas below can read what the loop last set.
        long[] score = {0};
        long[] chip = {-1};
        Label mine = (Label) big.getChildren().get(2);
        long end = System.currentTimeMillis() + 30000;
        // The test keeps tapping for up to 30 s until the label shows the chip amount. Score and
        // chip are read before each tap, so the later checks compare against the state that bet
        // started from.
        while (!ScoreDisplay.formatNumber(chip[0]).equals(mine.getText()) && System.currentTimeMillis() < end) {
            score[0] = GameController.getInstance().getScore();
            chip[0] = BetState.getInstance().getBetAmount();
            tap(view, big);
            // Between taps, the label gets up to 20 rounds of looper idling and short sleeps to
            // change.
            for (int i = 0; i < 20 && !ScoreDisplay.formatNumber(chip[0]).equals(mine.getText()); i++) {
                wait("", 60000, () -> true);
                Thread.sleep(50);
            }
        }
        assertEquals(ScoreDisplay.formatNumber(chip[0]), mine.getText());
        // The stake comes off at once: with score 1000 and chip 100, the score must reach 900.
        wait("the stake paid", 5000, () -> GameController.getInstance().getScore() == score[0] - chip[0]);
        HistoryPanel history = find(scene(), n -> n instanceof HistoryPanel);
        String before = labels(history);
        // A new history entry marks the round's dice; a history whose last label ends in B is
        // taken as big having won.
        wait("the dice", 30000, () -> !labels(history).equals(before));
        boolean bigWon = labels(history).endsWith("B");
        // A big win pays back twice the chip, so 1000 and 100 end at 900 + 200 = 1100; a loss
        // stays at 900.
        wait("the payout", 10000, () -> GameController.getInstance().getScore() == score[0] - chip[0] + (bigWon ? 2 * chip[0] : 0));

        // Tapping the history opens the record dialog. It is dismissed before the rules button,
        // the ImageButton at x 225, is tapped to open GameInfoDialog.
        tap(view, history);
        SicBoRecordDialog record = dialog(room, SicBoRecordDialog.class);
        RecyclerView dice = record.getView().findViewById(R.id.recycler);
        assertTrue(dice.getAdapter().getItemCount() >= 1);
        record.dismissAllowingStateLoss();
        tap(view, find(scene(), n -> n instanceof com.live.game.view.sicbo.panel.ImageButton && n.getX() == 225f));
        assertNotEquals(null, dialog(room, GameInfoDialog.class).getView());
    }

    /** A tap on a fish fires at it; a caught one shows its prize and the score changes. */
    @Test
    public void shootAndCatchFish() throws Exception {
        AudioRoomActivity room = play(1002);
        GameView view = gameView(room);
        long start = GameController.getInstance().getScore();
        // The GoldEffect node's labels show a prize containing + once a fish is caught.
        GoldEffect gold = find(scene(), n -> n instanceof GoldEffect);
        boolean scored = false;
        long end = System.currentTimeMillis() + 30000;
        // Each round targets a live fish whose x is between 50 and 700, then gives it up to 10
        // short rounds to show a prize, all within 30 s.
        while (!labels(gold).contains("+") && System.currentTimeMillis() < end) {
            Fish fish = find(scene(), n -> n instanceof Fish && ((Fish) n).isAlive() && n.getX() > 50 && n.getX() < 700);
            if (fish != null) {
                tap(view, fish);
            }
            for (int i = 0; i < 10 && !labels(gold).contains("+"); i++) {
                wait("", 1000, () -> true);
                Thread.sleep(20);
                // scored records any round in which the score differed from the start, so the
                // final check also passes when a change was seen earlier.
                scored |= GameController.getInstance().getScore() != start;
            }
        }
        assertTrue(labels(gold).contains("+"));
        assertTrue(scored || GameController.getInstance().getScore() != start);
    }

    /** The game's score opens the exchange; once it is done the game asks its balance again. */
    @Test
    public void scoreOpensTheExchangeAndRefreshes() throws Exception {
        AudioRoomActivity room = play(1000);
        // The tap goes to the ClickArea inside ScoreDisplay, which opens the diamonds activity.
        tap(gameView(room), find(find(scene(), n -> n instanceof ScoreDisplay), n -> n instanceof ClickArea));
        AudioRoomDiamondsActivity wallet = next(AudioRoomDiamondsActivity.class);
        RecyclerView items = wallet.findViewById(R.id.recycler_view);
        await("the exchanges", () -> items.getAdapter().getItemCount() > 0 && items.findViewHolderForAdapterPosition(0) != null);
        int[] updates = {0};
        // The listener is registered before the exchange, so a SCORE_UPDATED event that follows it
        // is counted.
        EventDispatcher.register("SCORE_UPDATED", (event, args) -> updates[0]++);
        AudioHarness.click(items.findViewHolderForAdapterPosition(0).itemView);
        AudioHarness.click(dialog(wallet, com.drarivel.android.ui.ConfirmDialog2.class).getView().findViewById(R.id.tv_ok));
        await("the gems exchanged", () -> ann.silverCoin > 0);
        // The game asking for its balance again shows up as at least one SCORE_UPDATED event.
        wait("the game's balance asked again", 5000, () -> updates[0] > 0);
    }

    /** A member's Me tab shows the web game's banner, which opens the game page. */
    @Test
    public void h5GameForAMember() throws Exception {
        // Gus is made a member, and the server config is replaced with one that turns the cat game
        // on.
        ann.membership = 1;
        h.signIn(ann);
        // The old config is saved here and restored in finally, so later tests see it unchanged
        // even when this one fails.
        AppConfig config = AppPrefs.getInstance().getServerConfig();
        AppPrefs.getInstance().setServerConfig(new Gson().fromJson("{\"isOpenCatGame\":1,\"catGameUrl\":\"http://127.0.0.1:1/cat\","
                + "\"catGameBannerUrl\":\"http://127.0.0.1:1/cat.png\"}", AppConfig.class));
        try {
            HomeActivity home = AudioHarness.show(HomeActivity.class, new android.content.Intent());
            AudioHarness.click(home.findViewById(R.id.cl_me));
            await("the game banner", () -> home.findViewById(R.id.card_game_banner).isShown());
            AudioHarness.click(home.findViewById(R.id.card_game_banner));
            // The banner opens WebViewManager with the configured game URL as its url extra.
            assertEquals("http://127.0.0.1:1/cat", AudioHarness.nextIntent(WebViewManager.class).getStringExtra("url"));
        } finally {
            AppPrefs.getInstance().setServerConfig(config);
        }
    }
}
