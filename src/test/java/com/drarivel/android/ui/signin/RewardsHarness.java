package com.drarivel.android.ui.signin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cloud.im.ImConfig;
import com.drarivel.android.AppDriver;
import com.drarivel.android.R;
import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.ui.home.activity.HomeActivity;
import com.drarivel.android.ui.me.bean.UserProfile;
import com.google.gson.Gson;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.ApiServer;
import stubserver.AppApi;
import stubserver.ImServer;
import stubserver.RewardApi;
import stubserver.State;

/**
 * The stand-in servers, started for a test on free ports with the app pointed at them (other test
 * classes point it elsewhere, so each test starts its own and stops them); a user signed in
 * as the login leaves one (the session token and the profile in AppPrefs); screens opened as the Me
 * tab opens them, while the main looper runs until what is awaited is on screen.
 */
public final class RewardsHarness {
    public static State state;
    public static RewardApi rewards;
    private static ImServer im;
    private static ApiServer api;

    public static synchronized State.User signIn(int membership) throws Exception {
        if (state == null) {
            state = new State();
            im = new ImServer(state.tokens);
            api = new ApiServer(im, im.start(0));
            rewards = new RewardApi(new AppApi(api, state), state);
            ImConfig.newBuilder().setApiUrl("http://127.0.0.1:" + api.start(0) + "/");
        }
        State.User user = state.newUser();
        user.userName = "Ann";
        user.membership = membership;
        AppPrefs.getInstance().setToken(state.signIn(user.userId));
        AppPrefs.getInstance().setUserInfo(new Gson().fromJson(new Gson().toJson(user), UserProfile.class));
        return user;
    }

    /** The test is over: its servers stop, the next test starts its own. */
    public static synchronized void stop() {
        if (state != null) {
            api.stop();
            im.stop();
            state = null;
        }
    }

    /** Home, its Me tab, then the row given: the screen the row starts (home's own starts passed over). */
    public static <T extends Activity> T fromMe(int row, Class<T> screen) {
        return controllerFromMe(row, screen).get();
    }

    /** As fromMe, with the screen's controller, to leave the screen and come back. */
    public static <T extends Activity> ActivityController<T> controllerFromMe(int row, Class<T> screen) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AppDriver.tap(home.findViewById(R.id.cl_me));
        shadowOf(Looper.getMainLooper()).idle();
        AppDriver.tap(home.findViewById(row));
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (!screen.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(screen, intent).setup();
    }

    public static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    public static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isResumed()) {
                return type.cast(fragment);
            }
        }
        return null;
    }
}
