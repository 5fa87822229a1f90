/*
 * Drives the app from its launch to its home screen against stub servers started before each test.
 * Each test names a new device, seeds the server state (users, accounts, client config), launches,
 * then follows the activities the app starts through next and nextIntent, and checks what AppPrefs
 * and the stub IM server hold. Accounts are keyed by a prefix and an id, so a test can make a
 * sign-in land on registration first and on home once a user is mapped. The helpers below sign in,
 * log out and reach the login screen.
 */
package com.drarivel.android;

import static com.drarivel.android.AppDriver.await;
import static com.drarivel.android.AppDriver.click;
import static com.drarivel.android.AppDriver.lastMessage;
import static com.drarivel.android.AppDriver.launch;
import static com.drarivel.android.AppDriver.newDevice;
import static com.drarivel.android.AppDriver.next;
import static com.drarivel.android.AppDriver.nextIntent;
import static com.drarivel.android.AppDriver.state;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.cloud.im.IMManager;
import com.cloud.im.ImHarness;
import com.cloud.im.model.type.MessageType;
import com.cloud.im.model.type.RelationType;
import com.cloud.im.model.type.TalkType;
import com.cloud.im.proto.PbFrame;
import com.cloud.im.proto.PbMessage;
import com.cloud.im.ui.ResourceIds;
import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.ui.home.activity.HomeActivity;
import com.drarivel.android.ui.location.LocationActivity;
import com.drarivel.android.ui.login.activity.LoginActivity;
import com.drarivel.android.ui.me.activity.SettingActivity;
import com.drarivel.android.ui.register.bean.RegisterInfo;
import com.drarivel.android.ui.register.activity.RegisterBirthdayActivity;
import com.drarivel.android.ui.register.activity.RegisterFirstNameActivity;
import com.drarivel.android.ui.register.activity.RegisterGenderActivity;
import com.drarivel.android.ui.register.activity.RegisterPhotosActivity;
import com.drarivel.android.util.DeviceUtils;
import com.drarivel.android.widget.WebViewManager;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.Status;
import com.google.protobuf.ByteString;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.State;

/** From the app's start to its home screen against the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.startServers();
    }

    /** The process ends: its IM session with it. */
    @After
    public void tearDown() {
        // IMManager is reached through getInstance, so an open session would otherwise carry into
        // the next test.
        IMManager.getInstance().disconnect();
    }

    /** A signed-up account of this device, the way registration leaves it on the server. */
    private static State.User knownUser(String name) {
        State.User user = state.newUser();
        user.userName = name;
        user.age = 30;
        // The key pairs "3:" with this device's id hash, the same key the device button's quick
        // login is expected to find; the Google test uses "2:" with the openId and the Facebook
        // test "1:" with the account id.
        state.accounts.put("3:" + DeviceUtils.getAndroidIdHash(RuntimeEnvironment.getApplication()), user.userId);
        return user;
    }

    /** A new user lands on login. */
    @Test
    public void newUserLandsOnLogin() {
        newDevice("device-new");
        launch();
        next(LoginActivity.class);
    }

    /** A second start of a signed-in user goes straight to home. */
    @Test
    public void signedInUserGoesStraightHome() {
        newDevice("device-again");
        State.User user = knownUser("Ben");
        // The first start has no stored session, so it passes through login before home.
        click(launchToLogin(), R.id.device_button);
        nextIntent(HomeActivity.class);

        // The second launch has the token stored by the first, so it opens home without the login
        // screen.
        launch();
        nextIntent(HomeActivity.class);
        assertEquals(user.userId, AppPrefs.getInstance().getUserInfo().getUserId());
    }

    /** The client config is loaded at start. */
    @Test
    public void clientConfigIsLoadedAtStart() {
        newDevice("device-config");
        // Seeded before launch, so the config the app fetches at start carries 150, read back from
        // AppPrefs once login shows.
        state.config.put("audioRoomSitdownFee", 150);
        launch();
        nextIntent(LoginActivity.class);
        assertEquals(150, AppPrefs.getInstance().getServerConfig().getAudioRoomSitdownFee());
    }

    /** Home opens the IM session of the signed-in user; the chat tab gets the conversation waiting for her. */
    @Test
    public void homeOpensTheImSession() throws Exception {
        newDevice("device-im");
        State.User user = knownUser("Ida");
        // a member: no ad slot above her list (on the test's 470dp screen its ad takes the list's whole height)
        user.membership = 1;
        State.User bob = state.newUser();
        // Bob's message is sent before Ida's app starts, so the chat tab must show what waited on
        // the server for her.
        try (ImHarness.Peer peer = new ImHarness.Peer(AppDriver.imPort, bob.userId, state.signIn(bob.userId))) {
            PbMessage.Msg text = PbMessage.Msg.newBuilder().setMsgId("hello-ida").setFromUin(bob.userId).setToUin(user.userId)
                    .setRelation(RelationType.NORMAL.getCode()).setTalkType(TalkType.C2CTalk.getCode()).setFromNickname("Bob")
                    .setTimestamp(System.currentTimeMillis()).setContentType(MessageType.TEXT.getCode())
                    .setContent(PbMessage.Text.newBuilder().setContent(ByteString.copyFromUtf8("hello Ida")).build().toByteString()).build();
            peer.send(PbFrame.Frame.newBuilder().setCmd(1281).setBody(text.toByteString()).build());
            // Blocks until a 1282 frame comes back, so the send is done before the peer closes and
            // the app starts.
            peer.take(1282);
        }
        click(launchToLogin(), R.id.device_button);
        Activity home = next(HomeActivity.class);
        await("the IM session", () -> AppDriver.im.isOnline(user.userId));
        assertEquals(user.userId, IMManager.getInstance().getCurrentUser().getUid());

        click(home, R.id.cl_message);
        TextView[] last = new TextView[1];
        // The array carries the found view out of the lambda; await polls until the description
        // row exists.
        await("the conversation in the chat tab", () -> (last[0] = home.findViewById(R.id.conversation_list)
                .findViewById(ResourceIds.IdRes2.im_conversation_desc)) != null);
        assertEquals("hello Ida", last[0].getText().toString());
    }

    /** A link of the app's scheme in a web page opens its screen. */
    @Test
    public void deepLinkOpensItsScreen() {
        newDevice("device-link");
        click(launchToLogin(), R.id.term_of_service);
        Activity page = next(WebViewManager.class);
        WebView web = page.findViewById(R.id.webView);
        // A URL of the app's scheme handed to the page's client must start the photos screen with
        // start_type 1, not load in the web view.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "link://x.example/me/album");
        Intent album = nextIntent(RegisterPhotosActivity.class);
        assertEquals(1, album.getIntExtra("start_type", 0));
    }

    /** Log out from settings closes the IM session, forgets the user and returns to login. */
    @Test
    public void logOutReturnsToLogin() throws Exception {
        newDevice("device-logout");
        State.User user = knownUser("Liv");
        click(launchToLogin(), R.id.device_button);
        next(HomeActivity.class);
        await("the IM session", () -> AppDriver.im.isOnline(user.userId));

        Intent login = logOut();
        // FLAG_ACTIVITY_CLEAR_TASK empties the task, so back from login cannot return to the
        // signed-in screens.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("", AppPrefs.getInstance().getToken());
        assertNull(AppPrefs.getInstance().getUserInfo());
        await("the IM session to close", () -> !AppDriver.im.isOnline(user.userId));

        // signed in again, her chats come in again
        click(AppDriver.show(login), R.id.device_button);
        Activity home = next(HomeActivity.class);
        State.User bob = state.newUser();
        try (ImHarness.Peer peer = new ImHarness.Peer(AppDriver.imPort, bob.userId, state.signIn(bob.userId))) {
            // The new session must be open before Bob sends, so the message goes to the live
            // session.
            await("the new IM session", () -> AppDriver.im.isOnline(user.userId));
            peer.send(SocialDriver.message(bob, user, MessageType.TEXT.getCode(), SocialDriver.text("welcome back")));
            peer.take(1282);
        }
        click(home, R.id.cl_message);
        await("the conversation in the chat tab", () -> SocialDriver.shows(home.findViewById(R.id.conversation_list), "welcome back"));
    }

    /** After sign-up the location screen leads home, also without the permission. */
    @Test
    public void locationScreenLeadsHome() {
        newDevice("device-location");
        knownUser("Lea");
        click(launchToLogin(), R.id.device_button);
        nextIntent(HomeActivity.class);
        // the screen registration opens next, for the session it stored
        Activity location = AppDriver.show(new Intent(RuntimeEnvironment.getApplication(), LocationActivity.class));
        click(location, R.id.tv_cancel);
        nextIntent(HomeActivity.class);
        // Leading home does not finish the location screen.
        assertFalse(location.isFinishing());
    }

    /** Quick login of a known device stores the session and opens home. */
    @Test
    public void quickLoginOfKnownUserOpensHome() {
        newDevice("device-known");
        State.User user = knownUser("Ann");
        click(launchToLogin(), R.id.device_button);
        Intent home = nextIntent(HomeActivity.class);
        // Home clears the task, so back cannot return to login.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals(state.tokens.get(user.userId), AppPrefs.getInstance().getToken());
        assertEquals("Ann", AppPrefs.getInstance().getUserInfo().getUserName());
    }

    /** An unknown device registers: name (its rules), gender, age, a photo, then location and home. */
    @Test
    public void unknownUserRegistersAndLandsHome() {
        newDevice("device-register");
        click(launchToLogin(), R.id.device_button);

        Activity name = next(RegisterFirstNameActivity.class);
        EditText field = name.findViewById(R.id.et_name);
        // Setting "Zoe2" runs the name rule: the digit is stripped, leaving "Zoe", and the
        // no-digits message is shown.
        field.setText("Zoe2");
        assertEquals(name.getString(R.string.name_cant_contain_num), lastMessage());
        assertEquals("Zoe", field.getText().toString());
        click(name, R.id.tv_continue_btn);

        Activity gender = next(RegisterGenderActivity.class);
        click(gender, R.id.rl_woman_bg);
        click(gender, R.id.tv_continue_btn);

        Activity age = next(RegisterBirthdayActivity.class);
        // The birthday picker's default is kept; it yields the age 25 checked below.
        click(age, R.id.tv_continue_btn);

        Activity photos = next(RegisterPhotosActivity.class);
        // Continue stays disabled until a photo is uploaded.
        assertFalse(photos.findViewById(R.id.tv_continue_btn).isEnabled());

        AppDriver.pickPhoto(photos);
        // Both the stored file and the enabled button are waited for, as the upload ends before
        // the button updates.
        await("the photo upload", () -> state.files.size() > 0 && photos.findViewById(R.id.tv_continue_btn).isEnabled());
        AppDriver.pause();
        click(photos, R.id.tv_continue_btn);

        Activity location = next(LocationActivity.class);
        // Granted before the tap, so the location step runs with the permission and then opens
        // home.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        click(location, R.id.tv_location);
        nextIntent(HomeActivity.class);

        State.User user = state.users.get(AppPrefs.getInstance().getUserInfo().getUserId());
        assertEquals("Zoe", user.userName);
        // The woman option stores sex 2.
        assertEquals(2, user.sex);
        assertEquals(25, user.age);
        assertEquals(1, user.album.size());
        assertEquals(state.tokens.get(user.userId), AppPrefs.getInstance().getToken());
    }

    /** The Google account picked signs in through Firebase: a new account goes to the name step, a registered one home. */
    @Test
    public void googleSignInLogsIn() throws Exception {
        newDevice("device-google");
        // No account maps to this Google id yet, so the first sign-in opens the name step and
        // fills RegisterInfo's openId.
        Activity login = googleSignIn(launchToLogin());
        next(RegisterFirstNameActivity.class);
        State.User user = state.newUser();
        // Mapping that openId makes the second sign-in of the same account go home.
        state.accounts.put("2:" + RegisterInfo.getInstance().openId, user.userId);
        googleSignIn(login);
        nextIntent(HomeActivity.class);
        assertEquals(user.userId, AppPrefs.getInstance().getUserInfo().getUserId());
    }

    /** More options, Google, and Play services' chooser answering with Gil's account. */
    private static Activity googleSignIn(Activity login) throws Exception {
        // The Google button may sit behind more options; it is opened only when it shows.
        if (login.findViewById(R.id.more_button).isShown()) {
            click(login, R.id.more_button);
        }
        click(login, R.id.google_button);
        Intent signIn = nextIntent(SignInHubActivity.class);
        // The token's middle part is the claims JSON in URL-safe Base64, its sub matching the
        // account's id 1077.
        String claims = Base64.encodeToString("{\"sub\":\"1077\",\"name\":\"Gil\"}".getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
        GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"id\":\"1077\",\"tokenId\":\"e30." + claims
                + ".sig\",\"displayName\":\"Gil\",\"expirationTime\":\"0\",\"obfuscatedIdentifier\":\"g1077\",\"grantedScopes\":[]}");
        // Hands the login screen the chooser's result as a success carrying the account and
        // status, as Play services would return it.
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, new Intent()
                .putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS));
        return login;
    }

    /** Facebook signs in the device's Facebook account: a new account goes to the name step, a registered one home. */
    @Test
    public void facebookSignInLogsIn() {
        newDevice("device-facebook");
        Bundle data = new Bundle();
        data.putString("id", "fb-1");
        // The Facebook tap reads this device account, its id fb-1 in the account data.
        AccountManager.get(RuntimeEnvironment.getApplication()).addAccountExplicitly(new Account("Fay Doe", "com.facebook.auth.login"), null, data);
        Activity login = launchToLogin();
        click(login, R.id.facebook_button);
        next(RegisterFirstNameActivity.class);
        State.User user = state.newUser();
        // Maps fb-1 to a user, so the second tap goes home.
        state.accounts.put("1:fb-1", user.userId);
        click(login, R.id.facebook_button);
        nextIntent(HomeActivity.class);
        assertEquals(user.userId, AppPrefs.getInstance().getUserInfo().getUserId());
        // logged out, Facebook does not sign the user in again
        logOut();
        await("the IM session to close", () -> !AppDriver.im.isOnline(user.userId));
        assertEquals("", AppPrefs.getInstance().getToken());
    }

    /** Log out from settings, as the Me tab opens them; the intent of the login screen. */
    private static Intent logOut() {
        AppCompatActivity settings = (AppCompatActivity) AppDriver.show(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        click(settings, R.id.tv_log_out_btn);
        // The confirm dialog is taken as the settings screen's first fragment, so it must be the
        // only one shown.
        DialogFragment confirm = (DialogFragment) settings.getSupportFragmentManager().getFragments().get(0);
        AppDriver.tap(confirm.requireView().findViewById(R.id.tv_ok));
        // Returns the login intent so callers can check its flags or show it again.
        return nextIntent(LoginActivity.class);
    }

    /**
     * Launch with no stored session; login must be the next screen.
     */
    private static Activity launchToLogin() {
        launch();
        return next(LoginActivity.class);
    }
}
