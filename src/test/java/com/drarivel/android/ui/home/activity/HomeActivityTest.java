/*
 * Drives the home screen under Robolectric against a local API server and IM server that share one
 * State. It checks three things: the first page lists the other user, each bottom-navigation
 * button selects its ViewPager page, and a message delivered before home opens turns on the chat
 * tab's unread indicator. Every test starts from signIn, which builds both servers, points
 * ImConfig at the API server and stores a token and profile in AppPrefs as login would. stopServer
 * disconnects IM, restores the earlier API address and stops both servers. page looks up pager
 * fragments by their fragment-manager tag, and shows searches a view tree for text.
 */
package com.drarivel.android.ui.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.cloud.im.IMManager;
import com.cloud.im.ImConfig;
import com.cloud.im.ImHarness;
import com.cloud.im.proto.PbFrame;
import com.cloud.im.proto.PbMessage;
import com.drarivel.android.AppDriver;
import com.drarivel.android.R;
import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.ui.audio.follow.AudioHomeFragment;
import com.drarivel.android.ui.home.me.HomeFragment;
import com.drarivel.android.ui.home.me.MeFragment;
import com.drarivel.android.ui.home.me.MessageTabFragment;
import com.drarivel.android.ui.home.me.NearbyFragment;
import com.drarivel.android.ui.me.bean.UserProfile;
import com.drarivel.android.ui.square.SquareFragment;
import com.drarivel.android.ui.star.StarFragment;
import com.google.gson.Gson;
import com.google.protobuf.ByteString;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.ApiServer;
import stubserver.AppApi;
import stubserver.HomeApi;
import stubserver.ImServer;
import stubserver.SocialApi;
import stubserver.State;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private ImServer im;
    private int imPort;
    private ApiServer server;
    private State state;
    private State.User me;
    /**
     * The API address in force before this class changes it; stopServer puts it back so later test
     * classes see the address they expect.
     */
    private final String apiUrl = ImConfig.apiUrl;

    /** A logged-in user, as login leaves one, and one other user on the stand-in server. */
    @Before
    public void signIn() throws Exception {
        // The IM server checks tokens against the same table that state.signIn fills, so tokens
        // issued later in signIn work for both servers.
        state = new State();
        im = new ImServer(state.tokens);
        // start(0) takes a free port; its number is kept in imPort so the peer in
        // unreadDotShowsWhatCameWhileAway can reach the same IM server.
        server = new ApiServer(im, imPort = im.start(0));
        AppApi api = new AppApi(server, state);
        new SocialApi(api, state, im);
        new HomeApi(api, state);
        // From here on every API call the app makes goes to this server's port.
        ImConfig.newBuilder().setApiUrl("http://127.0.0.1:" + server.start(0) + "/");
        me = state.newUser();
        me.userName = "Ann";
        state.newUser().userName = "Bob";
        AppPrefs.getInstance().setToken(state.signIn(me.userId));
        // A Gson round trip copies the server's User record into the app's UserProfile by matching
        // field names, so the app holds the profile as it stands at this moment.
        AppPrefs.getInstance().setUserInfo(new Gson().fromJson(new Gson().toJson(me), UserProfile.class));
    }

    @After
    public void stopServer() {
        // home opened the user's IM session; the next test class starts without it
        IMManager.getInstance().disconnect();
        ImConfig.newBuilder().setApiUrl(apiUrl);
        server.stop();
        im.stop();
    }

    /** Home opens on the hot feed with the other user; each bottom tab shows its page. */
    @Test
    public void eachTabShowsItsPage() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Runs the main-thread work posted during setup, so the pager's first fragment has a view
        // before requireView is called.
        shadowOf(Looper.getMainLooper()).idle();
        View feed = page(home, 0).requireView();
        // The feed arrives over HTTP on other threads. The loop polls up to 100 times with 50 ms
        // sleeps, about five seconds, and idles the looper each time so results posted to the main
        // thread get applied.
        for (int wait = 0; wait < 100 && !shows(feed, "Bob"); wait++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(shows(feed, "Bob"));

        View navigation = home.findViewById(R.id.navigation);
        // buttons[i] and pages[i] are paired by index, and i is also the ViewPager position the
        // tap must select.
        int[] buttons = {R.id.img_home, R.id.img_location, R.id.img_square_n, R.id.img_star_n, R.id.img_audio, R.id.cl_message, R.id.cl_me};
        Class<?>[] pages = {HomeFragment.class, NearbyFragment.class, SquareFragment.class, StarFragment.class,
                AudioHomeFragment.class, MessageTabFragment.class, MeFragment.class};
        // Home starts on page 0, so walking from the last tab down to 0 makes every tap a real
        // page change, and the loop ends with home selected for the next loop.
        for (int tab = pages.length - 1; tab >= 0; tab--) {
            AppDriver.tap(navigation.findViewById(buttons[tab]));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(tab, ((ViewPager) home.findViewById(R.id.view_pager)).getCurrentItem());
            // The fragment is fetched again by tag, so this checks both that the pager created one
            // of the expected class at that position and that it reached the resumed state.
            assertTrue(pages[tab].isInstance(page(home, tab)) && page(home, tab).isResumed());
        }
        // back from Home to the chat and me tabs, whose pages set themselves up once
        for (int tab : new int[] {5, 6}) {
            AppDriver.tap(navigation.findViewById(buttons[tab]));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(page(home, tab).isResumed());
            AppDriver.tap(navigation.findViewById(R.id.img_home));
        }
    }

    /** A message that came while the user was away lights the chat tab's unread dot. */
    @Test
    public void unreadDotShowsWhatCameWhileAway() throws Exception {
        // The other user is found by name because State hands out the ids; get() throws if no such
        // user was created in signIn.
        State.User bob = state.users.values().stream().filter(user -> "Bob".equals(user.userName)).findFirst().get();
        // The peer signs in to the IM server as the other user with its own token, and
        // try-with-resources closes it after the assertion.
        try (ImHarness.Peer bobsPhone = new ImHarness.Peer(imPort, bob.userId, state.signIn(bob.userId))) {
            bobsPhone.send(PbFrame.Frame.newBuilder().setCmd(1281).setBody(PbMessage.Msg.newBuilder().setMsgId("away")
                    .setFromUin(bob.userId).setToUin(me.userId).setTimestamp(System.currentTimeMillis()).setFromNickname("Bob")
                    .setTalkType(1).setContentType(12).setContent(PbMessage.Text.newBuilder().setContent(ByteString.copyFromUtf8("hi"))
                    .build().toByteString()).build().toByteString()).build());
            // This happens before the home activity is built, so the message reaches the server
            // while the signed-in user has no home screen open.
            bobsPhone.take(1282);
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            AppDriver.await("the unread dot", () -> home.findViewById(R.id.img_remind).getVisibility() == View.VISIBLE);
        }
    }

    /**
     * Depth-first search for a TextView whose text equals the string exactly. contentEquals
     * compares characters, so spans on the text do not matter. A plain View, or a ViewGroup with
     * no matching descendant, gives false.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>".
     * findFragmentByTag returns null for a position whose fragment has not been created yet.
     */
    private static Fragment page(HomeActivity home, int tab) {
        return home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + tab);
    }
}
