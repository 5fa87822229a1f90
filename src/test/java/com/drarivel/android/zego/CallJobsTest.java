/*
 * Drives the one-to-one call screens from end to end under Robolectric. The servers start once per
 * class, while each test makes fresh users, Ann and Bo, and opens home as Ann. It then reaches
 * Bo's profile, taps a call button, and plays Bo through a raw peer that reads frames by command
 * and sends answers or calls. Time is moved by hand: run executes the main looper's tasks due
 * within a window and then advances the system clock, tick repeats run once per second, and await
 * polls with real sleeps so that server threads can answer. Every screen built is kept in screens
 * so that tear-down can destroy whatever is still alive before the IM session and the peer close.
 */
package com.drarivel.android.zego;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.im.IMManager;
import com.cloud.im.ImConfig;
import com.cloud.im.ImHarness;
import com.cloud.im.call.CallManager;
import com.cloud.im.model.mediacall.MediaCallErrorCode;
import com.cloud.im.model.mediacall.MediaType2;
import com.cloud.im.packet.FrameFactory;
import com.cloud.im.proto.PbFrame;
import com.cloud.im.proto.PbMediaCall;
import com.cloud.im.proto.PbMessage;
import com.drarivel.android.AppDriver;
import com.drarivel.android.R;
import com.drarivel.android.network.ApiClient;
import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.ui.audio.dialog.UserDetailsDialog;
import com.drarivel.android.ui.details.DetailsActivity;
import com.drarivel.android.ui.home.activity.HomeActivity;
import com.drarivel.android.ui.me.bean.UserProfile;
import com.drarivel.android.ui.pay.PayActivity;
import com.drarivel.android.ui.subscription.SubscriptionActivity;
import com.drarivel.android.zego.ui.VideoCallActivity;
import com.drarivel.android.zego.ui.VoiceCallActivity;
import com.drarivel.android.zego.ui.dialog.AuthEstimateDialog;
import com.drarivel.android.zego.ui.dialog.GiftAnimationDialog;
import com.google.gson.Gson;

import java.time.Clock;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowView;

import stubserver.ApiServer;
import stubserver.AppApi;
import stubserver.CallApi;
import stubserver.ImServer;
import stubserver.RoomApi;
import stubserver.SocialApi;
import stubserver.State;

/**
 * One-to-one calls from the profile a signed-in user (Ann) opens from home; the other user (Bo) is a
 * plain IM client on the same stand-in IM server.
 */
@RunWith(RobolectricTestRunner.class)
public class CallJobsTest {

    /** The stand-in servers, started once: the IM SDK keeps the API address it first used. */
    private static State state;
    private static ImServer im;
    private static int imPort;
    private static ApiServer server;
    private static CallApi calls;
    /**
     * Ann and Bo are made again in startServers for every test.
     */
    private State.User me;
    private State.User bo;
    private ImHarness.Peer peer;
    /**
     * Static and counting upward across tests, so no two tests share a user id.
     */
    private static long nextUserId = 700001;
    /**
     * The latest screen built by next; finish and some tests pause, stop and destroy it
     * themselves.
     */
    private ActivityController<? extends Activity> screen;
    /**
     * Every controller built, so stopServers can close any screen still open.
     */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    @Before
    public void startServers() throws Exception {
        if (state == null) {
            state = new State();
            im = new ImServer(state.tokens);
            imPort = im.start(0);
            server = new ApiServer(im, imPort);
            AppApi api = new AppApi(server, state);
            // The SocialApi and RoomApi objects are not kept; only the effect of their
            // construction on api is used.
            new SocialApi(api, state, im);
            new RoomApi(api, state, im);
            calls = new CallApi(api, state, im);
            ImConfig.newBuilder().setApiUrl("http://127.0.0.1:" + server.start(0) + "/");
        }
        // Reset for each test because some tests move it a minute ahead.
        calls.clock = Clock.systemUTC();
        // the screens' looping animations end at once, as with animations off in the settings
        android.animation.ValueAnimator.setDurationScale(0);
        // view animations step as the views draw, as on a phone; the screens' ripples never end
        ShadowView.setUseRealViewAnimations(true);
        // Ann is a member with 1000 diamonds, and Bo, aged 25, also has 1000; tests lower these
        // values to reach the paying paths.
        me = user("Ann");
        me.membership = 1;
        me.diamond = 1000;
        bo = user("Bo");
        bo.age = 25;
        bo.diamond = 1000;
        // Bo's peer connects anew for each test and is closed in stopServers.
        peer = new ImHarness.Peer(imPort, bo.userId, state.signIn(bo.userId));
    }

    @After
    public void stopServers() {
        // Only screens not already destroyed go through pause, stop and destroy, because finish
        // and some tests destroy screens themselves.
        for (ActivityController<? extends Activity> shown : screens) {
            if (!shown.get().isDestroyed()) {
                shown.pause().stop().destroy();
            }
        }
        // Puts back the globals that tests or startServers change, namely the upload timeout, the
        // animator scale and the view animation mode. It then clears the SDK's timer and calling
        // flag so the next test starts with no call in progress.
        ImConfig.uploadTimeout = 10000;
        android.animation.ValueAnimator.setDurationScale(1);
        ShadowView.setUseRealViewAnimations(false);
        CallManager.getInstance().stopPermissionTimer();
        CallManager.getInstance().setCalling(false);
        IMManager.getInstance().disconnect();
        peer.close();
    }

    /** A user of the server as registration leaves one; ids are new in each test, as the SDK keeps its stores and calls by user. */
    private State.User user(String name) {
        // The user is put straight into the server's user map, bypassing newUser; the country is
        // fixed at IN.
        State.User user = new State.User();
        user.userId = nextUserId++;
        user.userName = name;
        user.country = "IN";
        state.users.put(user.userId, user);
        return user;
    }

    /** Ann signed in as login leaves her, on the home screen, her IM session open. */
    private HomeActivity home() {
        // The token and profile are set before HomeActivity is built, as sign-in would leave them.
        AppPrefs.getInstance().setToken(state.signIn(me.userId));
        AppPrefs.getInstance().setUserInfo(new Gson().fromJson(new Gson().toJson(me), UserProfile.class));
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        screens.add(home);
        // Home counts as ready only once the IM server reports Ann online.
        await(() -> im.isOnline(me.userId));
        return home.get();
    }

    /** From home, Bo's profile as his card in a feed opens it, and a tap on its call button; returns the call screen. */
    private <T extends Activity> T call(int button, Class<T> expected) {
        // The profile is started with home as context; next then takes the started intent and
        // builds the profile screen from it.
        DetailsActivity.start(home(), bo.userId, 0, 0);
        DetailsActivity profile = next(DetailsActivity.class);
        View call = profile.findViewById(button);
        // the IM session is this test's user's (an earlier test's may still be closing)
        await(() -> call.hasOnClickListeners() && IMManager.getInstance().getCurrentUser() != null
                && IMManager.getInstance().getCurrentUser().getUid() == me.userId);
        click(call);
        // The call screen must be the next activity the app starts after the tap, or nextIntent
        // fails.
        return next(expected);
    }

    /** Bo's phone rings; he answers. */
    private PbMediaCall.S2CMediaCallNotify answer(MediaType2 type) throws Exception {
        // The ring Bo receives must come from Ann; his acknowledgement reuses its room id,
        // prefixed with answer-.
        PbMediaCall.S2CMediaCallNotify ring = PbMediaCall.S2CMediaCallNotify.parseFrom(frame(1794).getBody());
        assertEquals(me.userId, ring.getFromUin());
        peer.send(FrameFactory.buildMediaCallNtyAck(bo.userId, me.userId, "answer-" + ring.getRoomId(), ring.getRoomId(), type));
        return ring;
    }

    /** Ann's video call to Bo, answered and connected. */
    private VideoCallActivity connectedVideoCall() throws Exception {
        VideoCallActivity video = call(R.id.video_call_button, VideoCallActivity.class);
        answer(MediaType2.VIDEO);
        // The call counts as connected once the chatting layout is visible.
        await(() -> shown(video, R.id.chatting_layout));
        return video;
    }

    /** The call message Bo gets next: its content type (25 decline, 26 cancel, 27 end) and info. */
    private PbMessage.Msg callMessage() throws Exception {
        return PbMessage.Msg.parseFrom(frame(1286).getBody());
    }

    /** The next frame of this command Bo gets, the app running meanwhile; frames of other commands are dropped. */
    private PbFrame.Frame frame(int cmd) {
        PbFrame.Frame[] got = new PbFrame.Frame[1];
        // The one-element array lets the lambda keep the polled frame; poll gives null until a
        // frame of cmd arrives.
        await(() -> (got[0] = peer.poll(cmd)) != null);
        return got[0];
    }

    @Test
    public void aVideoCallRingsThenConnects() throws Exception {
        VideoCallActivity video = call(R.id.video_call_button, VideoCallActivity.class);
        // Before Bo answers, the outgoing-call layout is the one shown.
        await(() -> shown(video, R.id.active_layout));
        PbMediaCall.S2CMediaCallNotify ring = answer(MediaType2.VIDEO);
        assertEquals(MediaType2.VIDEO.getCode(), ring.getMediaType());
        await(() -> shown(video, R.id.chatting_layout));
        // The connected screen shows the name and age joined by " · ", as in "Bo · 25".
        assertEquals("Bo · 25", text(video, R.id.chatting_layout, R.id.name_text));
    }

    @Test
    public void aVoiceCallConnectsAndCountsItsTime() throws Exception {
        VoiceCallActivity voice = call(R.id.voice_call_button, VoiceCallActivity.class);
        answer(MediaType2.VOICE);
        await(() -> shown(voice, R.id.layout_connected));
        // Two ticks after connecting read 00:03, because the connecting second is counted too.
        tick(2);
        // the screen counts the second the call connects in
        assertEquals("00:03", text(voice, R.id.layout_connected, R.id.tv_duration));
    }

    @Test
    public void anIncomingCallIsAnsweredOrDeclined() throws Exception {
        home();
        // Bo calls Ann with a video request, and the app opens the call screen on its own.
        peer.send(FrameFactory.buildMediaCallReq(ImHarness.user(bo.userId), me.userId, 1, "ring-1", "room-in-1", MediaType2.VIDEO));
        VideoCallActivity ringing = next(VideoCallActivity.class);
        await(() -> shown(ringing, R.id.passive_layout) && shown(ringing, R.id.tv_price));
        click(ringing.findViewById(R.id.passive_layout).findViewById(R.id.iv_accept));
        // The notify frame Bo gets after Ann accepts marks him as the caller.
        assertTrue(PbMediaCall.S2CMediaCallNotify.parseFrom(frame(1794).getBody()).getIsCaller());
        await(() -> shown(ringing, R.id.chatting_layout));
        // connected on Ann's side too (the server's first permission answer), as before a user can hang up
        await(() -> ringing.mediaCallStatus == MediaCallErrorCode.MEDIA_CALL_START);
        click(ringing.findViewById(R.id.chatting_layout).findViewById(R.id.reject_button));
        // Hanging up the connected call sends the end type, 27, before the screen is closed.
        assertEquals(27, callMessage().getContentType());
        finish();

        // A second incoming call with new ids; declining it sends type 25, naming that call's
        // room.
        peer.send(FrameFactory.buildMediaCallReq(ImHarness.user(bo.userId), me.userId, 1, "ring-2", "room-in-2", MediaType2.VIDEO));
        VideoCallActivity second = next(VideoCallActivity.class);
        await(() -> shown(second, R.id.tv_price));
        click(second.findViewById(R.id.passive_layout).findViewById(R.id.iv_reject));
        PbMessage.Msg decline = callMessage();
        assertEquals(25, decline.getContentType());
        assertEquals("room-in-2", PbMessage.MediaCallInfo.parseFrom(decline.getContent()).getRoomId());
    }

    @Test
    public void aCallIsCancelledWhileRingingOrTimesOutUnanswered() throws Exception {
        VideoCallActivity video = call(R.id.video_call_button, VideoCallActivity.class);
        // The ring must reach Bo before the cancel, so that there is a ringing call to cancel.
        frame(1794);
        click(video.findViewById(R.id.active_layout).findViewById(R.id.iv_cancel));
        assertEquals(26, callMessage().getContentType());
        finish();

        call(R.id.voice_call_button, VoiceCallActivity.class);
        frame(1794);
        // Ticks one second past ImConfig.downloadTimeout, read in milliseconds; a timeout of
        // 30000, for example, gives 31 ticks, after which the unanswered call sends a cancel, type
        // 26.
        tick(ImConfig.downloadTimeout / 1000 + 1);
        assertEquals(26, callMessage().getContentType());
        finish();
    }

    @Test
    public void anEndedCallLeavesItsRecordWithTheDuration() throws Exception {
        VideoCallActivity video = connectedVideoCall();
        tick(3);
        // Three ticks show 00:03 on screen, yet the end message carries 4000 ms because the
        // connecting second adds one more.
        assertEquals("00:03", text(video, R.id.chatting_layout, R.id.timer_text));
        click(video.findViewById(R.id.chatting_layout).findViewById(R.id.reject_button));
        PbMessage.Msg end = callMessage();
        assertEquals(27, end.getContentType());
        // the screen counts the second the call connects in
        assertEquals(4000, PbMessage.MediaCallInfo.parseFrom(end.getContent()).getDuration());
    }

    @Test
    public void theServerEndsACallTheCallerCannotPayOn() throws Exception {
        // A short timeout and a balance of exactly one minute: the first minute is paid on
        // connecting, and the wait confirms the balance reached 0.
        ImConfig.uploadTimeout = 200;
        me.diamond = CallApi.VIDEO_PRICE;
        connectedVideoCall();
        await(() -> me.diamond == 0);
        // Moving only the server's clock a minute ahead makes the next minute unpayable; each poll
        // ticks a second so the screen's timers keep asking.
        calls.clock = Clock.offset(Clock.systemUTC(), Duration.ofMinutes(1));
        PbFrame.Frame[] end = new PbFrame.Frame[1];
        await(() -> {
            tick(1);
            return (end[0] = peer.poll(1286)) != null;
        });
        assertEquals(27, PbMessage.Msg.parseFrom(end[0].getBody()).getContentType());
        // The refusal is shown as the error toast, and Ann's call record holds only the one paid
        // minute.
        assertTrue(messageShown(R.string.toast_error_1002));
        assertEquals(1, calls.records.values().stream().filter(r -> r.caller == me.userId).findFirst().get().minutes);
    }

    @Test
    public void aNonMemberIsSentToVipAndAPoorMemberToPay() {
        // A non-member's call is refused. The loop ticks on each poll because the screen's timers
        // wait on the server's price answer, and the refusal must lead to the subscription screen.
        me.membership = 0;
        call(R.id.video_call_button, VideoCallActivity.class);
        // the clock runs on from the call's price answer, which comes as it comes
        await(() -> {
            tick(1);
            return messageShown(R.string.toast_error_1001);
        });
        nextIntent(SubscriptionActivity.class, 0);
        // the call screen stays below the offer until it is left
        screen.pause().stop().destroy();

        // A member with 0 diamonds is sent to the store instead. The loop reads started intents
        // one at a time and skips others, such as a repeated start of the call screen, until
        // PayActivity appears.
        me.membership = 1;
        me.diamond = 0;
        call(R.id.voice_call_button, VoiceCallActivity.class);
        // the clock runs on from the call's price answer; a second start of the call screen may come before the store
        await(() -> {
            tick(1);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(PayActivity.class.getName());
        });
        // No call record exists for Ann, so neither refused call was billed.
        assertTrue(calls.records.values().stream().noneMatch(r -> r.caller == me.userId));
    }

    @Test
    public void aGiftSentDuringACallIsPaidAndShown() throws Exception {
        VideoCallActivity video = connectedVideoCall();
        click(video.findViewById(R.id.chatting_layout).findViewById(R.id.gift_button));
        // Dialogs are found by the simple name of their class.
        Fragment gifts = dialog(video, "GiftDialog");
        RecyclerView[] grid = new RecyclerView[1];
        await(() -> (grid[0] = gifts.requireView().findViewById(R.id.recycleView)) != null && grid[0].getChildCount() > 0);
        click(grid[0].getChildAt(0));
        // The confirm dialog is a child fragment of the gift dialog, not of the call screen.
        Fragment confirm = gifts.getChildFragmentManager().getFragments().stream()
                .filter(f -> f.getClass().getSimpleName().equals("GiftConfirmDialog")).findFirst().get();
        click(confirm.requireView().findViewById(R.id.btn_confirm));
        // After confirming, the gift reaches Bo as a message of content type 59.
        assertEquals(59, PbMessage.Msg.parseFrom(frame(1286).getBody()).getContentType());
        // the call's first minute and the gift
        await(() -> me.diamond == 1000 - CallApi.VIDEO_PRICE - 10);
        // The gift animation appears among the call screen's fragments.
        await(() -> video.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof GiftAnimationDialog));
    }

    @Test
    public void anAnchorIsRatedAfterTheCall() throws Exception {
        // Bo's type is set to 5 for this test, which leads to a rating dialog after the call.
        bo.type = 5;
        VideoCallActivity video = connectedVideoCall();
        click(video.findViewById(R.id.chatting_layout).findViewById(R.id.reject_button));
        // the rating opens over the screen the call was started from
        AuthEstimateDialog rating = (AuthEstimateDialog) dialog((DetailsActivity) finish(), "AuthEstimateDialog");
        View view = rating.requireView();
        // The duration line reads "Duration " followed by two-digit minutes and seconds.
        assertTrue(((TextView) view.findViewById(R.id.tv_duration)).getText().toString().matches("Duration \\d\\d:\\d\\d"));
        // Tapping rate_4 leads to a stored star of 5, as asserted below.
        click(view.findViewById(R.id.rate_4));
        RecyclerView tags = view.findViewById(R.id.rv_tags);
        await(() -> tags.getChildCount() > 0);
        click(tags.getChildAt(0));
        click(view.findViewById(R.id.btn_submit));
        // Waits until the server records Ann's rating, then checks its star, its target Bo and its
        // label, "Friendly", taken from the first tag tapped.
        await(() -> calls.ratings.stream().anyMatch(r -> r.from == me.userId));
        CallApi.Rating rated = calls.ratings.stream().filter(r -> r.from == me.userId).findFirst().get();
        assertEquals(5, rated.star);
        assertEquals(bo.userId, rated.userId);
        assertEquals("Friendly", rated.label);
    }

    @Test
    public void aRoomMemberIsCalledFromTheMemberCard() throws Exception {
        HomeActivity home = home();
        // Ann's own room, paid as the room screen's create does; Bo's card in it, as the room's lists open it
        long roomId = ApiClient.getInstance().createRoom(UUID.randomUUID().toString(), System.currentTimeMillis(), 1, 1, 0, "Ann's room", 2)
                .blockingFirst().getData().getRoomId();
        UserDetailsDialog card = UserDetailsDialog.newInstance(home.getSupportFragmentManager(), roomId, bo.userId).showDialog();
        // The card is ready once its view exists and its more button has a click listener.
        await(() -> card.getView() != null && card.requireView().findViewById(R.id.btn_more).hasOnClickListeners());
        click(card.requireView().findViewById(R.id.btn_more));
        DetailsActivity profile = next(DetailsActivity.class);
        View call = profile.findViewById(R.id.video_call_button);
        await(call::hasOnClickListeners);
        click(call);
        next(VideoCallActivity.class);
        // The call started from the member card reaches Bo as coming from Ann.
        assertEquals(me.userId, PbMediaCall.S2CMediaCallNotify.parseFrom(frame(1794).getBody()).getFromUin());
    }

    // --- driving the screens ---

    private static boolean shown(Activity activity, int id) {
        View view = activity.findViewById(id);
        // True only when the view exists and is visible itself; a hidden parent is not checked.
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    private static String text(Activity activity, int parent, int id) {
        return ((TextView) activity.findViewById(parent).findViewById(id)).getText().toString();
    }

    /** Waits for the next screen the app starts and shows it. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T next(Class<T> expected) {
        // Builds the expected screen from the intent that nextIntent returns, with no time ticked
        // while waiting.
        screen = Robolectric.buildActivity(expected, nextIntent(expected, 0)).setup();
        screens.add(screen);
        return (T) screen.get();
    }

    /** The next screen the app starts, the clock running on by that many seconds a look (the screens' timers wait on their server answers). */
    private static Intent nextIntent(Class<? extends Activity> expected, int seconds) {
        Intent[] intent = new Intent[1];
        // Each poll ticks the given seconds, then takes the next started intent; any other class
        // than expected fails the assert.
        await(() -> {
            tick(seconds);
            return (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;
        });
        assertEquals(expected.getName(), intent[0].getComponent().getClassName());
        return intent[0];
    }

    /** Lets the call screen's farewell run out and closes it; returns the screen below. */
    private Activity finish() {
        // Two seconds let the screen's closing delay run, after which the screen must be
        // finishing.
        tick(2);
        assertTrue(screen.get().isFinishing());
        screen.pause().stop().destroy();
        // Runs tasks now due, so the screen below is back on top of ActivityStackManager before it
        // is read.
        run(0);
        return com.drarivel.android.util.lifecycle.ActivityStackManager.getInstance().getTopActivity();
    }

    private static Fragment dialog(FragmentActivity activity, String name) {
        Fragment[] found = new Fragment[1];
        // The one-element array lets the lambda hand back the first fragment whose simple class
        // name matches.
        await(() -> (found[0] = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getClass().getSimpleName().equals(name)).findFirst().orElse(null)) != null);
        return found[0];
    }

    private static void click(View view) {
        AppDriver.tap(view);
    }

    /** Lets the screens' clock run for that many seconds. */
    private static void tick(int seconds) {
        for (int i = 0; i < seconds; i++) {
            run(1000);
        }
    }

    /** Whether a message with this text was shown at the top of the screen (DialogUtils). */
    private static boolean messageShown(int text) {
        String wanted = RuntimeEnvironment.getApplication().getString(text);
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            // Toasts without a custom view, or without tv_multi_content, are skipped;
            // contentEquals compares against the line's CharSequence.
            TextView line = toast.getView() == null ? null : toast.getView().findViewById(R.id.tv_multi_content);
            if (line != null && wanted.contentEquals(line.getText())) {
                return true;
            }
        }
        return false;
    }

    /** Runs the main looper, letting the servers answer, until the condition holds (ten seconds at most). */
    private static void await(BooleanSupplier condition) {
        // A real-time limit of ten seconds, separate from the looper clock, which moves only
        // through run.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            // Each round runs the tasks now due, then sleeps 20 ms of real time so server threads
            // can deliver answers.
            run(0);
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A last run after success lets tasks posted by whatever met the condition take effect.
        run(0);
    }

    /**
     * Runs the main looper's tasks due within that many milliseconds, then moves the clock there.
     * The screens' endless ripples ask for a frame after each frame, and each frame moves the
     * clock on, so the tasks due now never run out: this stops a frame after the time.
     */
    private static void run(long millis) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // With the clock at 5000 and millis 1000, tasks due by 6000 run one at a time, and a zero
        // next time means the queue is empty. If running tasks have already moved the clock past
        // 6000, it stays where it is; otherwise it is advanced to exactly 6000.
        long until = SystemClock.uptimeMillis() + millis;
        for (Duration next; !(next = looper.getNextScheduledTaskTime()).isZero() && next.toMillis() <= until; ) {
            looper.runOneTask();
        }
        if (SystemClock.uptimeMillis() < until) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(until - SystemClock.uptimeMillis()));
        }
    }
}
