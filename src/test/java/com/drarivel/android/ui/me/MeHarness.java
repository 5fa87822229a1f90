/*
 * Shared setup for the Me screen tests. Before each test it builds an IM server and an API server
 * over one State, registers the API handler groups, points ImConfig at the server and creates the
 * test's own user. After each test it disconnects IM, stops the servers and restores the earlier
 * API address. Subclasses call signIn, or meTab and settings, which sign in first, before opening
 * screens. Navigation goes through next, which takes the latest started-activity intent, checks
 * its target and builds that activity. The other helpers read text, tap views, make a gallery
 * photo and read the latest toast.
 */
package com.drarivel.android.ui.me;

import static com.drarivel.android.AppDriver.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cloud.im.IMManager;
import com.cloud.im.ImConfig;
import com.drarivel.android.AppDriver;
import com.drarivel.android.R;
import com.drarivel.android.imagepicker.bean.ImageItem;
import com.drarivel.android.ui.home.activity.HomeActivity;
import com.drarivel.android.ui.me.activity.SettingActivity;
import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.ui.me.bean.UserProfile;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.ApiServer;
import stubserver.AppApi;
import stubserver.HomeApi;
import stubserver.ImServer;
import stubserver.MeApi;
import stubserver.MessageApi;
import stubserver.SocialApi;
import stubserver.State;

/** A signed-in user of the stand-in servers (MeApi on the app's API server) and the steps the Me tests take. */
abstract class MeHarness {

    State state;
    MeApi meApi;
    MessageApi messageApi;
    ImServer im;
    ApiServer server;
    AppApi api;
    /**
     * Host and port of the API server without a scheme, so tests can build URLs the app will fetch
     * from that server.
     */
    String host;
    /**
     * The signed-in user. Tests set its fields before signing in to shape the profile, and read
     * them afterwards to see what the server stored.
     */
    State.User me;
    /** the address other tests' servers set, given back when these stop */
    String otherApiUrl;

    @Before
    public void startServers() throws Exception {
        otherApiUrl = ImConfig.apiUrl;
        state = new State();
        im = new ImServer(state.tokens);
        server = new ApiServer(im, im.start(0));
        api = new AppApi(server, state);
        messageApi = new MessageApi(api, state);
        new HomeApi(api, state);
        new SocialApi(api, state, im);
        meApi = new MeApi(server, api, state);
        host = "127.0.0.1:" + server.start(0);
        ImConfig.newBuilder().setApiUrl("http://" + host + "/");
        me = state.newUser();
        me.userName = "Ann";
        // The Me tab shows this age as ",30" in MeScreensTest.
        me.age = 30;
    }

    @After
    public void stopServers() {
        // the screens open the user's IM session: it ends with the test
        IMManager.getInstance().disconnect();
        server.stop();
        im.stop();
        ImConfig.newBuilder().setApiUrl(otherApiUrl);
    }

    /** Signs the user in the way login leaves the app: the token and the profile stored. */
    void signIn() {
        AppPrefs.getInstance().setToken(state.signIn(me.userId));
        // The profile is copied by a Gson round trip, so AppPrefs gets the fields of me as they
        // are at this call.
        AppPrefs.getInstance().setUserInfo(new Gson().fromJson(new Gson().toJson(me), UserProfile.class));
    }

    static <T extends Activity> T show(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Home, then its Me tab once the profile is shown. */
    HomeActivity meTab() {
        signIn();
        // the device has been up a while: the Me tab reloads on a resume 1.5 s after the last
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        HomeActivity home = show(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        click(home.findViewById(R.id.cl_me));
        // The tab counts as shown once the name view holds the user's name, which only appears
        // after the profile has loaded.
        await(() -> me.userName.equals(text(home, R.id.tv_name)));
        return home;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        // A one-element array lets the lambda store the intent it finds, since a lambda can only
        // capture effectively final locals.
        Intent[] intent = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each started activity is
        // consumed once; await retries until one appears.
        await(() -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // Only the class name is compared. The activity is then built from the intent that was
        // actually sent, so its extras reach it.
        assertEquals(expected.getName(), intent[0].getComponent().getClassName());
        return show(expected, intent[0]);
    }

    SettingActivity settings() {
        HomeActivity home = meTab();
        click(home.findViewById(R.id.img_setting));
        return next(home, SettingActivity.class);
    }

    /** A photo of the gallery, its pixels random so that it keeps its size compressed. */
    static ArrayList<ImageItem> photo(Context context) throws IOException {
        // A 200 x 200 bitmap. The random generator has a fixed seed of 1, so the image is the same
        // on every run.
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        Random random = new Random(1);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                // ORing in 0xFF000000 makes each pixel opaque, and nextInt(0x1000000) picks any
                // 24-bit RGB colour.
                bitmap.setPixel(x, y, 0xFF000000 | random.nextInt(0x1000000));
            }
        }
        File file = new File(context.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returned as an ArrayList, which callers pass to putExtra as a Serializable picker
        // result.
        return new ArrayList<>(Collections.singletonList(new ImageItem(file.getPath())));
    }

    static void click(View view) {
        AppDriver.tap(view);
    }

    /** The text of the last message shown at the top of the screen (DialogUtils). */
    static String lastMessage() {
        // Gives null when no toast has been shown. Otherwise it reads tv_multi_content from the
        // toast's custom view, so it expects toasts built with that layout.
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_multi_content)).getText().toString();
    }

}
