/*
 * Exercises Me features end to end, through the screens and through ApiClient. Most results are
 * read back on the server side: fields edited on me, what MeApi recorded (client versions,
 * feedback, events) and the files kept in state.files. Most tests start at the Me tab or settings
 * via MeHarness and step from screen to screen with next. A few call ApiClient services directly
 * and block on the first emission. messageSwitchesKept turns vibration off again at the end, so
 * later tests read that switch as off.
 */
package com.drarivel.android.ui.me;

import static com.drarivel.android.AppDriver.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.im.IMManager;
import com.cloud.im.g.connection.ImConnection;
import com.cloud.im.model.IMUser;
import com.cloud.im.util.FileUtils;
import com.drarivel.android.R;
import com.drarivel.android.network.ApiClient;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.network.bean.UnlockInfo;
import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.ui.feedback.FeedbackActivity;
import com.drarivel.android.ui.home.activity.HomeActivity;
import com.drarivel.android.ui.home.UploadConfig;
import com.drarivel.android.ui.order.OrderRecordsActivity;
import com.drarivel.android.ui.me.activity.MeEditextActivity;
import com.drarivel.android.ui.me.activity.MeEditorActivity;
import com.drarivel.android.ui.me.activity.MessageOFFNSoundActivity;
import com.drarivel.android.ui.me.activity.SettingActivity;
import com.drarivel.android.ui.me.activity.SingleChoiceActivity;
import com.drarivel.android.ui.me.bean.AppConfig;
import com.drarivel.android.ui.me.record.RecordActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import stubserver.MeApi;
import stubserver.PayApi;

/** The Me jobs whose screens are in the build, for a signed-in user against MeApi. */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest extends MeHarness {

    /** Me tab, then its profile editor. */
    private MeEditorActivity profileEditor() {
        HomeActivity home = meTab();
        click(home.findViewById(R.id.img_edt));
        return next(home, MeEditorActivity.class);
    }

    /** "about me" is sent only once there is text; the server keeps it, the screen closes and the profile shows it. */
    @Test
    public void aboutMe() {
        MeEditorActivity profile = profileEditor();
        click(profile.findViewById(R.id.cost_about));
        MeEditextActivity editor = next(profile, MeEditextActivity.class);
        View submit = editor.findViewById(R.id.submit_btn);
        // Submit starts disabled while the text is empty.
        assertFalse(submit.isEnabled());
        EditText text = editor.findViewById(R.id.edit_text);
        text.setText("I like long walks");
        assertEquals("17", ((TextView) editor.findViewById(R.id.count_text)).getText().toString());
        click(submit);
        // Waiting for the editor to finish before reading me.description gives the update time to
        // reach the server.
        await(editor::isFinishing);
        assertEquals("I like long walks", me.description);
        assertEquals(editor.getString(R.string.update_userinof_suc), lastMessage());
        // The profile editor shows the new text on its own, without being rebuilt.
        await(() -> "I like long walks".equals(text(profile, R.id.tv_about)));
        text.setText("");
        // Clearing the text disables submit again, so the rule holds both ways.
        assertFalse(submit.isEnabled());
    }

    /** The "about me" edit rests on this: the profile the Me tab reloads after an edit keeps the IM session's token, so a dropped link comes back. */
    @Test
    public void imComesBackAfterAProfileEdit() {
        MeEditorActivity profile = profileEditor();
        // Waits until the IM server sees the user online, so the session saved next belongs to a
        // connected link.
        await(() -> im.isOnline(me.userId));
        // Kept so a replacement can be detected by identity when the profile reloads.
        IMUser session = IMManager.getInstance().getCurrentUser();
        click(profile.findViewById(R.id.cost_about));
        MeEditextActivity editor = next(profile, MeEditextActivity.class);
        ((EditText) editor.findViewById(R.id.edit_text)).setText("Chess");
        click(editor.findViewById(R.id.submit_btn));
        // != compares references: a new IMUser instance shows that the Me tab reloaded the profile
        // after the edit.
        await(() -> IMManager.getInstance().getCurrentUser() != session);
        // The time is taken before the kick, so any activity stamped at or after it can only come
        // from a new link.
        long dropped = System.currentTimeMillis();
        im.kick(me.userId);
        // a new link's handshake is followed by a heartbeat, which the server answers
        await(() -> ImConnection.getInstance().lastActive >= dropped && im.isOnline(me.userId));
    }

    /** The sound and vibration switches are kept and shown again. */
    @Test
    public void messageSwitchesKept() {
        SettingActivity settings = settings();
        click(settings.findViewById(R.id.message_notify));
        MessageOFFNSoundActivity screen = next(settings, MessageOFFNSoundActivity.class);
        // Kept so the screen can be rebuilt later from exactly the intent settings sent.
        Intent intent = screen.getIntent();
        click(screen.findViewById(R.id.switch_btn));
        // After one tap on the sound switch, sound reads off and vibration reads false.
        assertTrue(AppPrefs.getInstance().isSoundOff());
        assertFalse(AppPrefs.getInstance().isVibrate());
        screen.finish();
        // A new instance reads the stored state: the sound switch comes up checked.
        MessageOFFNSoundActivity again = show(MessageOFFNSoundActivity.class, intent);
        assertTrue(((CompoundButton) again.findViewById(R.id.switch_btn)).isChecked());
        click(again.findViewById(R.id.switch_btn_vibrate));
        click(again.findViewById(R.id.switch_btn));
        // Turning vibration on and then tapping sound again leaves vibration on and sound on.
        assertTrue(AppPrefs.getInstance().isVibrate());
        assertFalse(AppPrefs.getInstance().isSoundOff());
        AppPrefs.getInstance().setVibrate(false);
    }

    /** Tags come from the version info; a section keeps its newest picks within its limit; done saves them. */
    @Test
    public void interestTagsWithinLimits() {
        MeEditorActivity profile = profileEditor();
        click(profile.findViewById(R.id.cost_personal));
        SingleChoiceActivity tags = next(profile, SingleChoiceActivity.class);
        RecyclerView jobs = tags.findViewById(R.id.recycler2);
        // Waits until the four job tags are laid out, since they arrive from the server.
        await(() -> jobs.getChildCount() == 4);
        // All four are tapped, but the section allows three, so the counter stops at (3/3).
        for (int i = 0; i < 4; i++) {
            click(jobs.getChildAt(i));
        }
        assertEquals("Your job (3/3)", ((TextView) tags.findViewById(R.id.tv_job)).getText().toString());
        RecyclerView lookingFor = tags.findViewById(R.id.recycler);
        // Looking for allows only one pick: the second tap takes the place of the first, leaving
        // (1/1).
        click(lookingFor.getChildAt(0));
        click(lookingFor.getChildAt(1));
        assertEquals("Looking for (1/1)", ((TextView) tags.findViewById(R.id.tv_looking_for)).getText().toString());
        click(tags.findViewById(R.id.tv_done));
        await(tags::isFinishing);
        // Student (6) was the oldest job pick and made way for Artist (9)
        assertEquals(Arrays.asList("2", "7", "8", "9"), me.tagIds);
        // Loading the tags called the version info with the app's own version, 1.0, which MeApi
        // records for each user.
        assertEquals("1.0", meApi.clientVersions.get(me.userId));
        // Every tag the server returned is cached in AppPrefs, not only the picked ones.
        assertEquals(meApi.tags.size(), AppPrefs.getInstance().getTagsList().size());
        await(() -> text(profile, R.id.tv_personal).contains("Artist"));
    }

    /** Record (a too-short take is refused), play it back, send it: the voice is the user's. */
    @Test
    public void recordPlayAndSendVoice() throws Exception {
        // The recorder needs RECORD_AUDIO; granting it through the shadow means no permission
        // dialog appears.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        HomeActivity home = meTab();
        click(home.findViewById(R.id.img_record_icon));
        RecordActivity recorder = next(home, RecordActivity.class);
        View button = recorder.findViewById(R.id.img_record_btn);
        // Two quick taps start and stop a take at once, and such a take is refused with the
        // too-short message.
        click(button);
        click(button);
        assertEquals(recorder.getString(R.string.recording_time_short), lastMessage());
        // Waits 4.5 s of real time, so the next stop ends a take long enough to be kept.
        long end = System.currentTimeMillis() + 4500;
        await(() -> System.currentTimeMillis() > end);
        click(button);
        // A take that is kept shows the bottom button row.
        assertEquals(View.VISIBLE, recorder.findViewById(R.id.ll_bottom_btn).getVisibility());
        // what the microphone gave
        File take = new File(recorder.getExternalCacheDir(), "user_record.amr");
        // The file gets an AMR header and a few bytes. ShadowMediaPlayer is told the file lasts
        // 5000 ms with no preparation delay, so playback can start.
        Files.write(take.toPath(), "#!AMR\n voice".getBytes());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(take.getPath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        click(button);
        // Tapping the button once more plays the take, and the progress view shows while it plays.
        assertEquals(View.VISIBLE, recorder.findViewById(R.id.fg_progress).getVisibility());
        click(recorder.findViewById(R.id.rl_send));
        await(recorder::isFinishing);
        assertTrue(me.voiceUrl.endsWith(".amr"));
        // The upload is checked byte for byte: the last path segment of voiceUrl is the key of the
        // stored file in state.files.
        assertTrue(Arrays.equals(Files.readAllBytes(take.toPath()), state.files.get(me.voiceUrl.substring(me.voiceUrl.lastIndexOf('/') + 1))));
        // the Me tab's voice bubble plays it
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(me.voiceUrl), new ShadowMediaPlayer.MediaInfo(5000, 0));
        await(() -> home.findViewById(R.id.ll_voice).getVisibility() == View.VISIBLE);
        click(home.findViewById(R.id.ll_voice));
        await(() -> home.findViewById(R.id.svg_voice).getVisibility() == View.VISIBLE);
        // 5000 ms is shown as 5''.
        assertEquals("5''", text(home, R.id.tv_voice_time));
        click(home.findViewById(R.id.ll_voice));
        // A second tap on the bubble stops playback and hides the animation.
        assertEquals(View.GONE, home.findViewById(R.id.svg_voice).getVisibility());
    }

    /** Feedback about an order, with its type, text, email and a screenshot; settings' entry has no order. */
    @Test
    public void feedbackWithScreenshotForAnOrder() throws Exception {
        SettingActivity settings = settings();
        click(settings.findViewById(R.id.cost_feedback));
        // Opened from settings, the feedback screen gets no orderID extra.
        assertNull(next(settings, FeedbackActivity.class).getIntent().getStringExtra("orderID"));
        PayApi.Order order = new PayApi.Order();
        order.id = 42;
        order.userId = me.userId;
        order.utime = System.currentTimeMillis();
        order.orderStatus = PayApi.PENDING;
        // The order is put into this PayApi's map before the Me tab opens, so the order list finds
        // it.
        new PayApi(server, api, state).orders.put(order.id, order);
        HomeActivity home = meTab();
        click(home.findViewById(R.id.rl_order));
        OrderRecordsActivity orders = next(home, OrderRecordsActivity.class);
        RecyclerView list = orders.findViewById(R.id.rv_list);
        await(() -> list.getChildCount() > 0);
        click(list.getChildAt(0).findViewById(R.id.tv_feedback));
        FeedbackActivity feedback = next(orders, FeedbackActivity.class);
        View submit = feedback.findViewById(R.id.tv_submit);
        click(feedback.findViewById(R.id.layout_type));
        ListView types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list_item);
        // The type picker is a popup window; its first row is chosen.
        types.performItemClick(null, 0, 0);
        ((EditText) feedback.findViewById(R.id.et_content)).setText("Paid but got no gems");
        // A type and text are not enough: submit is enabled only once the email is filled in too.
        assertFalse(submit.isEnabled());
        ((EditText) feedback.findViewById(R.id.et_email)).setText("ann@example.com");
        assertTrue(submit.isEnabled());

        click(feedback.findViewById(R.id.rl_img_home));
        Intent pick = shadowOf(feedback).getNextStartedActivityForResult().intent;
        // The picker activity is not run. Its result is delivered directly with request code 1004
        // and the photo list under extra_result_items.
        shadowOf(feedback).receiveResult(pick, 1004, new Intent().putExtra("extra_result_items", photo(feedback)));
        // Submit waits until pb_home hides after the screenshot has been handled.
        await(() -> feedback.findViewById(R.id.pb_home).getVisibility() == View.GONE);
        click(submit);
        await(feedback::isFinishing);
        // The first recorded feedback is read. The order id arrives as the string "42", the type
        // as the first popup row's text, and the voucher ends with the name of the only stored
        // file.
        MeApi.Feedback sent = meApi.feedbacks.get(0);
        assertEquals("42", sent.orderId);
        assertEquals(feedback.getString(R.string.feedback_window_text_1), sent.type);
        assertEquals("Paid but got no gems", sent.description);
        assertEquals("ann@example.com", sent.email);
        assertTrue(sent.voucher.endsWith(state.files.keySet().iterator().next()));
    }

    /** Once home opens, new gift effects are downloaded and their version kept. */
    @Test
    public void giftEffectsSynced() {
        signIn();
        // The effect is registered on the server before home opens, so it is there to be found
        // when home opens and syncs.
        String url = meApi.addGiftEffect(host, "rose.svga", new byte[]{1, 2, 3});
        show(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        // The stored gift resource version becomes "1" once the sync has finished.
        await(() -> "1".equals(AppPrefs.getInstance().getResVersionGift()));
        assertTrue(new File(FileUtils.getDownloadDir(), "rose.svga").isFile());
        assertTrue(url.endsWith("/files/rose.svga"));
    }

    /** The version info hands the newest release (code, link, force flag, notes) to the app and keeps the caller's version. */
    @Test
    public void versionInfo() {
        signIn();
        // These fields are what the version info returns as the newest release; force is given as
        // a number and the others as strings.
        meApi.appVersion.put("versionCode", "2");
        meApi.appVersion.put("url", "http://" + host + "/files/app.apk");
        meApi.appVersion.put("force", 1);
        meApi.appVersion.put("content", "Faster chats");
        // blockingFirst waits on the test thread for the first response. The "1" passed here is
        // the version this call reports, which MeApi keeps.
        AppConfig.AppVersion release = ApiClient.getService().versionInfo(me.userId, "1", UUID.randomUUID().toString(), System.currentTimeMillis())
                .blockingFirst().getData().getAppVersion();
        assertEquals("2", release.getVersionCode());
        assertEquals(1, release.getForce());
        assertEquals("Faster chats", release.getContent());
        assertEquals("1", meApi.clientVersions.get(me.userId));
    }

    /** The calls with no screen answer the signed-in app: open-app info and the upload settings. */
    @Test
    public void openAppAndUploadSettings() {
        signIn();
        // blockingFirst makes these service calls synchronous, so their answers can be asserted
        // directly.
        IBaseResponse<UnlockInfo> open = ApiClient.getService().openApp(me.userId, UUID.randomUUID().toString(), System.currentTimeMillis()).blockingFirst();
        assertEquals(200, open.getStatus());
        // The new user's open-app info reports 0 days.
        assertEquals(0, open.getData().getDays());
        IBaseResponse<UploadConfig> upload = ApiClient.getService().fileInfo(UUID.randomUUID().toString(), System.currentTimeMillis()).blockingFirst();
        assertFalse("obs".equals(upload.getData().getUploadType()));
    }
}
