/*
 * Drives the post-call rating dialog end to end against in-process stub servers. An IM server and
 * an API server share one State; ImConfig is pointed at the API server, and a new user is signed
 * in with its token and profile stored in AppPrefs. The dialog then opens over a real activity,
 * the star views must swap the tag list, and submitting must leave one rating in CallApi for the
 * anchor with the chosen tag. The finally block puts the global API URL back and stops both
 * servers, so later tests start clean.
 */
package com.drarivel.android.zego;

import static com.drarivel.android.AppDriver.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cloud.im.IMManager;
import com.cloud.im.ImConfig;
import com.drarivel.android.AppDriver;
import com.drarivel.android.R;
import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.ui.me.activity.MessageOFFNSoundActivity;
import com.drarivel.android.ui.me.bean.UserProfile;
import com.drarivel.android.zego.ui.dialog.AuthEstimateDialog;
import com.drarivel.android.zego.ui.dialog.AuthEstimateLauncher;
import com.google.gson.Gson;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.ApiServer;
import stubserver.AppApi;
import stubserver.CallApi;
import stubserver.ImServer;
import stubserver.State;

/**
 * The rating of an anchor after the call, as a call with an anchor leaves it over the screen below the call (the call
 * screens are not in the build yet): the stars pick the tag list, and the rating reaches the server.
 */
@RunWith(RobolectricTestRunner.class)
public class CallRatingTest {

    @Test
    public void theStarsPickTheTagsAndTheRatingIsSent() throws Exception {
        // Saved so the finally block can restore it, since the setting below is static and would
        // outlive this test.
        String apiUrl = ImConfig.apiUrl;
        State state = new State();
        ImServer im = new ImServer(state.tokens);
        // The API server is handed what im.start returns, so both servers work from the same
        // tokens.
        ApiServer server = new ApiServer(im, im.start(0));
        // CallApi keeps each submitted rating in its ratings list, which the test polls below.
        CallApi calls = new CallApi(new AppApi(server, state), state, im);
        // Set before any screen is built, so the app's requests go to the stub server on
        // 127.0.0.1.
        ImConfig.newBuilder().setApiUrl("http://127.0.0.1:" + server.start(0) + "/");
        State.User me = state.newUser();
        me.userName = "Ann";
        State.User anchor = state.newUser();
        // Token and profile must both be in AppPrefs before the screen below starts, because it
        // opens an IM session for this user; the profile is the state's user copied through JSON.
        AppPrefs.getInstance().setToken(state.signIn(me.userId));
        AppPrefs.getInstance().setUserInfo(new Gson().fromJson(new Gson().toJson(me), UserProfile.class));
        try {
            MessageOFFNSoundActivity below = Robolectric.buildActivity(MessageOFFNSoundActivity.class).setup().get();
            AuthEstimateLauncher.show(below.getSupportFragmentManager(), String.valueOf(anchor.userId), "", "Bo", "", "00:30");
            // Runs pending main-looper tasks so the fragment transaction commits; otherwise the
            // lookup below finds no dialog and get() throws NoSuchElementException.
            shadowOf(Looper.getMainLooper()).idle();
            AuthEstimateDialog rating = (AuthEstimateDialog) below.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof AuthEstimateDialog).findFirst().get();
            View view = rating.requireView();
            assertEquals("Duration 00:30", ((TextView) view.findViewById(R.id.tv_duration)).getText().toString());
            RecyclerView tags = view.findViewById(R.id.rv_tags);

            // Each star view loads its own tag list, so the first row's text shows which list is
            // in place.
            click(view.findViewById(R.id.rate_1));
            assertEquals("Rude", firstTag(tags));
            click(view.findViewById(R.id.rate_4));
            assertEquals("Friendly", firstTag(tags));
            // Selects the first tag, "Friendly", as the label sent with the rating.
            click(tags.getChildAt(0));
            click(view.findViewById(R.id.btn_submit));

            // The rating arrives asynchronously, so await polls until CallApi has recorded one.
            await(() -> !calls.ratings.isEmpty());
            assertEquals(5, calls.ratings.get(0).star);
            assertEquals(anchor.userId, calls.ratings.get(0).userId);
            assertEquals("Friendly", calls.ratings.get(0).label);
            // After a successful submit the dialog must remove itself from the fragment manager.
            await(() -> below.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof AuthEstimateDialog));
        } finally {
            // the screen below opened Ann's IM session
            IMManager.getInstance().disconnect();
            ImConfig.newBuilder().setApiUrl(apiUrl);
            server.stop();
            im.stop();
        }
    }

    private static String firstTag(RecyclerView tags) {
        // Waits until the list has laid out a row; before that getChildAt(0) gives null.
        await(() -> tags.getChildCount() > 0);
        return ((TextView) tags.getChildAt(0).findViewById(R.id.tv_tag)).getText().toString();
    }

    private static void click(View view) {
        AppDriver.tap(view);
    }
}
