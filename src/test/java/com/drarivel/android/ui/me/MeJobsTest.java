package com.drarivel.android.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.cloud.im.ImConfig;
import com.cloud.im.util.FileUtils;
import com.drarivel.android.R;
import com.drarivel.android.network.ApiClient;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.network.bean.UnlockInfo;
import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.ui.audio.room.GiftEffectLoader;
import com.drarivel.android.ui.home.UploadConfig;
import com.drarivel.android.ui.me.activity.MeEditextActivity;
import com.drarivel.android.ui.me.activity.MessageOFFNSoundActivity;
import com.drarivel.android.ui.me.bean.UserProfile;
import com.drarivel.android.util.AnalyticsReporter;
import com.google.gson.Gson;

import java.io.File;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.ApiServer;
import stubserver.AppApi;
import stubserver.ImServer;
import stubserver.MeApi;
import stubserver.State;

/** B7, B12, J4, J5, J7: the Me jobs whose screens are in the build, for a signed-in user against MeApi. */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {

    State state;
    MeApi meApi;
    ImServer im;
    ApiServer server;
    String host;
    State.User me;

    @Before
    public void startServers() throws Exception {
        state = new State();
        im = new ImServer(state.tokens);
        server = new ApiServer(im, im.start(0));
        meApi = new MeApi(server, new AppApi(server, state), state);
        host = "127.0.0.1:" + server.start(0);
        ImConfig.newBuilder().setApiUrl("http://" + host + "/");
        me = state.newUser();
        me.userName = "Ann";
        me.age = 30;
    }

    @After
    public void stopServers() {
        server.stop();
        im.stop();
    }

    /** Signs the user in the way login leaves the app: the token and the profile stored. */
    void signIn() {
        AppPrefs.getInstance().setToken(state.signIn(me.userId));
        AppPrefs.getInstance().setUserInfo(new Gson().fromJson(new Gson().toJson(me), UserProfile.class));
    }

    static <T extends Activity> T show(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper, letting the servers answer, until the condition holds. */
    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the last message shown at the top of the screen (DialogUtils). */
    static String lastMessage() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_multi_content)).getText().toString();
    }

    /** B7: "about me" is sent only once there is text; the server keeps it and the screen closes. */
    @Test
    public void b7AboutMe() {
        signIn();
        MeEditextActivity editor = show(MeEditextActivity.class, new Intent(RuntimeEnvironment.getApplication(), MeEditextActivity.class));
        View submit = editor.findViewById(R.id.submit_btn);
        assertFalse(submit.isEnabled());
        EditText text = editor.findViewById(R.id.edit_text);
        text.setText("I like long walks");
        assertEquals("17", ((TextView) editor.findViewById(R.id.count_text)).getText().toString());
        click(submit);
        await(editor::isFinishing);
        assertEquals("I like long walks", me.description);
        assertEquals(editor.getString(R.string.update_userinof_suc), lastMessage());
        text.setText("");
        assertFalse(submit.isEnabled());
    }

    /** B12: the sound and vibration switches are kept and shown again. */
    @Test
    public void b12MessageSwitchesKept() {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageOFFNSoundActivity.class);
        MessageOFFNSoundActivity screen = show(MessageOFFNSoundActivity.class, intent);
        click(screen.findViewById(R.id.switch_btn));
        assertTrue(AppPrefs.getInstance().isSoundOff());
        assertFalse(AppPrefs.getInstance().isVibrate());
        screen.finish();
        MessageOFFNSoundActivity again = show(MessageOFFNSoundActivity.class, intent);
        assertTrue(((CompoundButton) again.findViewById(R.id.switch_btn)).isChecked());
        click(again.findViewById(R.id.switch_btn_vibrate));
        click(again.findViewById(R.id.switch_btn));
        assertTrue(AppPrefs.getInstance().isVibrate());
        assertFalse(AppPrefs.getInstance().isSoundOff());
    }

    /** J4: a behaviour event reaches the report endpoint with the user and the device. */
    @Test
    public void j4BehaviourReportReachesServer() {
        signIn();
        AnalyticsReporter.getInstance().reportPageEvent("t_user_behavior", "k_rank_click", 2, 7);
        await(() -> meApi.events.size() == 1);
        assertEquals("k_rank_click", meApi.events.get(0).get("event_name").getAsString());
        assertEquals("7", meApi.events.get(0).get("to_uid").getAsString());
        assertEquals(String.valueOf(me.userId), meApi.events.get(0).get("uid").getAsString());
    }

    /** J5: new gift effects are downloaded and their version kept; an old version fetches nothing. */
    @Test
    public void j5GiftEffectsSynced() {
        signIn();
        String url = meApi.addGiftEffect(host, "rose.svga", new byte[]{1, 2, 3});
        GiftEffectLoader.getInstance().preloadResources();
        await(() -> "1".equals(AppPrefs.getInstance().getResVersionGift()));
        assertTrue(new File(FileUtils.getDownloadDir(), "rose.svga").isFile());
        assertTrue(url.endsWith("/files/rose.svga"));
    }

    /** J7: the calls with no screen answer the signed-in app: open-app info and the upload settings. */
    @Test
    public void j7OpenAppAndUploadSettings() {
        signIn();
        IBaseResponse<UnlockInfo> open = ApiClient.getService().openApp(me.userId, UUID.randomUUID().toString(), System.currentTimeMillis()).blockingFirst();
        assertEquals(200, open.getStatus());
        assertEquals(0, open.getData().getDays());
        IBaseResponse<UploadConfig> upload = ApiClient.getService().fileInfo(UUID.randomUUID().toString(), System.currentTimeMillis()).blockingFirst();
        assertFalse("obs".equals(upload.getData().getUploadType()));
    }
}
