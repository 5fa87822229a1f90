/*
 * Robolectric tests of fast match, profile boost and the chat tab's active-users strip, driven
 * through a SocialDriver that makes stub-server users and starts HomeActivity as one of them. A
 * user who must be online opens an ImHarness.Peer signed in as that user, inside
 * try-with-resources, so the peer closes when its block ends, even on a failed assertion. Each
 * test taps through screens and then uses await until the views or the stub server's user record
 * reach the expected state, because the server's answers arrive asynchronously.
 */
package com.drarivel.android;

import static com.drarivel.android.AppDriver.await;
import static com.drarivel.android.AppDriver.lastMessage;
import static com.drarivel.android.AppDriver.next;
import static com.drarivel.android.AppDriver.nextIntent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.cloud.im.ImHarness;
import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.ui.boost.BoostActivity;
import com.drarivel.android.ui.boost.BoostCancelActivity;
import com.drarivel.android.ui.factmatch.FactMatchActivity;
import com.drarivel.android.ui.home.activity.HomeActivity;
import com.drarivel.android.zego.ui.VideoCallActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.State;

/** Fast match, boost and the active-users strip. */
@RunWith(RobolectricTestRunner.class)
public class LikesJobsTest {

    /**
     * A new driver is made in setUp and stopped in tearDown, so each test builds its own stub
     * users.
     */
    private SocialDriver driver;
    /**
     * Bob is the shared other user, and chatTabHidesMemberButtonsFromNonMembers also signs the app
     * in as him.
     */
    private State.User bob;

    @Before
    public void setUp() throws Exception {
        driver = new SocialDriver();
        bob = driver.user("Bob", "IN", 1, 0);
    }

    @After
    public void tearDown() {
        // This runs after every test, pass or fail, so each test's driver is stopped before the
        // next one builds its own.
        driver.stop();
    }

    /** An anchor's fast match finds a user online and starts a video call with them. */
    @Test
    public void fastMatchCallsAnOnlineUser() throws Exception {
        State.User me = driver.user("Ann", "IN", 5, 0);
        // Bob's phone signs in before Home starts, so the fast match has an online user to find.
        try (ImHarness.Peer bobsPhone = new ImHarness.Peer(driver.imPort, bob.userId, driver.state.signIn(bob.userId))) {
            HomeActivity home = driver.start(me);
            SocialDriver.tab(home, R.id.img_star_n);
            SocialDriver.tap(home, R.id.match_button);
            // The match button opens a dialog, and the test taps OK on the latest dialog
            // Robolectric has shown.
            AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
            next(FactMatchActivity.class);
            // The call screen is checked by the Intent that starts it, not by a running instance.
            nextIntent(VideoCallActivity.class);
        }
    }

    /** A member boosts their profile from Home, then cancels the boost. */
    @Test
    public void boostAndCancelBoost() {
        State.User me = driver.user("Ann", "IN", 1, 1);
        HomeActivity home = driver.start(me);
        SocialDriver.tap(home, R.id.img_boost);
        BoostActivity boost = next(BoostActivity.class);
        SocialDriver.tap(boost, R.id.tv_boost);
        // The boost counts as done only when the screen closes and the stub record shows
        // supportBoost 1. Waiting on just one of these could pass before the other lands.
        await("the boost", () -> boost.isFinishing() && me.supportBoost == 1);
        assertEquals(boost.getString(R.string.tv_boost_open), lastMessage());
        // The locally stored user info must agree with the server's supportBoost.
        assertEquals(1, AppPrefs.getInstance().getUserInfo().getSupportBoost());

        // As elsewhere, pause lets outstanding answers land before the next tap.
        AppDriver.pause();
        // With the boost on, the same button now opens BoostCancelActivity instead of
        // BoostActivity.
        SocialDriver.tap(home, R.id.img_boost);
        BoostCancelActivity cancel = next(BoostCancelActivity.class);
        SocialDriver.tap(cancel, R.id.tv_confirm);
        await("the end of the boost", () -> cancel.isFinishing() && me.supportBoost == 0);
    }

    /** Fast match and the active users are for members: a non-member's chat tab has neither. */
    @Test
    public void chatTabHidesMemberButtonsFromNonMembers() throws Exception {
        // switchState 2 is set before start, as in the member test below, so the viewer's
        // membership is what the two tests vary.
        driver.state.config.put("switchState", 2);
        State.User amy = driver.user("Amy", "IN", 5, 0);
        // Amy is online, so the missing buttons come from Bob's account, not from an empty strip.
        try (ImHarness.Peer amysPhone = new ImHarness.Peer(driver.imPort, amy.userId, driver.state.signIn(amy.userId))) {
            HomeActivity home = driver.start(bob);
            SocialDriver.tab(home, R.id.cl_message);
            // Page 5 is the chat tab's fragment, and its view exists once the tab has been shown.
            View chats = SocialDriver.page(home, 5).requireView();
            // isShown is false if the view or any ancestor is hidden, so a hidden container also
            // passes.
            assertFalse(chats.findViewById(R.id.fast_match_button).isShown());
            assertFalse(chats.findViewById(R.id.refresh_button).isShown());
        }
    }

    /**
     * A member's chat tab shows the anchors online; refresh brings in one who came online
     * since. The fast-match button shows from the tab's first showing.
     */
    @Test
    public void activeUsersStripShowsOnlineAnchors() throws Exception {
        driver.state.config.put("switchState", 2);
        State.User me = driver.user("Ann", "IN", 1, 1);
        State.User amy = driver.user("Amy", "IN", 5, 0);
        State.User eve = driver.user("Eve", "IN", 5, 0);
        try (ImHarness.Peer amysPhone = new ImHarness.Peer(driver.imPort, amy.userId, driver.state.signIn(amy.userId))) {
            HomeActivity home = driver.start(me);
            SocialDriver.tab(home, R.id.cl_message);
            View chats = SocialDriver.page(home, 5).requireView();
            // This is checked before the strip has loaded, so the button must not depend on the
            // active-users answer.
            assertTrue(chats.findViewById(R.id.fast_match_button).isShown());
            // Only Amy is online at this point, so the strip holds one user.
            await("the active users", () -> SocialDriver.users(chats, R.id.recycler_view).size() == 1);
            // Eve comes online only after the first load, so she can appear only through the
            // refresh, which makes two users.
            try (ImHarness.Peer evesPhone = new ImHarness.Peer(driver.imPort, eve.userId, driver.state.signIn(eve.userId))) {
                AppDriver.tap(chats.findViewById(R.id.refresh_button));
                await("the refreshed active users", () -> SocialDriver.users(chats, R.id.recycler_view).size() == 2);
            }
        }
    }
}
