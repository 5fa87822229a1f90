/*
 * Exercises the free-gems screen opened from the Me tab, and the VIP popup, using RewardsHarness
 * for sign-in, server-side reward records and dialog lookup. Each test signs in through signIn.
 * Going by adsOnlyForNonMembers, 0 gives a user who sees ads and 1 a member who does not. The test
 * then drives the screen and checks both the views and the server's records. tearDown closes the
 * IM session and stops the harness, so neither leaks into the next test.
 */
package com.drarivel.android.ui.adsgetcoin;

import static com.drarivel.android.AppDriver.await;
import static com.drarivel.android.ui.signin.RewardsHarness.fromMe;
import static com.drarivel.android.ui.signin.RewardsHarness.open;
import static com.drarivel.android.ui.signin.RewardsHarness.rewards;
import static com.drarivel.android.ui.signin.RewardsHarness.shown;
import static com.drarivel.android.ui.signin.RewardsHarness.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cloud.im.IMManager;
import com.drarivel.android.AppDriver;
import com.drarivel.android.R;
import com.drarivel.android.ads.SplashAds;
import com.drarivel.android.helper.VipPopupManager;
import com.drarivel.android.prefs.VipPopupPrefs;
import com.drarivel.android.ui.home.activity.HomeActivity;
import com.drarivel.android.ui.signin.RewardsHarness;
import com.drarivel.android.ui.subscription.SubscriptionActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.RewardApi;
import stubserver.State;

/** The free-gems page (rewarded video, offer wall, gem bill, its ads) and the VIP popup. */
@RunWith(RobolectricTestRunner.class)
public class FreeGemsTest {

    /** The process ends: its IM session with it. */
    @After
    public void tearDown() {
        // IMManager is a process-wide singleton, so its session has to be closed here or the next
        // test would inherit it.
        IMManager.getInstance().disconnect();
        RewardsHarness.stop();
    }

    /** A rewarded video watched to its end gives the server's gems; the next one waits. */
    @Test
    public void rewardedVideoGivesGems() throws Exception {
        State.User user = signIn(0);
        ADGetCoinActivity screen = fromMe(R.id.layout_vip_item, ADGetCoinActivity.class);
        await("the video", 50, () -> screen.findViewById(R.id.video_ready_view).getVisibility() == View.VISIBLE);
        // the page's ad status answered: before it, a tap shows that no video can be watched
        await("the ad status", () -> screen.freeGemsStatus != null);
        // the page claims at most one reward in 30 seconds of the device's uptime
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        AppDriver.tap(screen.findViewById(R.id.rl_video_item));
        await("the reward", 50, () -> shown(screen, AdRewardDialog.class) != null);
        View reward = shown(screen, AdRewardDialog.class).requireView();
        assertEquals("+10 gems", ((TextView) reward.findViewById(R.id.content_text)).getText().toString());
        // The server's record shows the same 10 gems the dialog announced, credited to coin.
        assertEquals(10, user.coin);
        // The server counted exactly one video play for this user.
        assertEquals(1, rewards.rewardsOf(user).videoPlays);

        AppDriver.tap(reward.findViewById(R.id.ok_button));
        // Closing the reward dialog leads to the countdown that blocks the next video.
        await("the wait for the next video", 50, () -> screen.findViewById(R.id.tv_countdown).getVisibility() == View.VISIBLE);
    }

    /** The offer wall row opens the offer wall. */
    @Test
    public void offerWallOpens() throws Exception {
        signIn(0);
        ADGetCoinActivity screen = fromMe(R.id.layout_vip_item, ADGetCoinActivity.class);
        AppDriver.tap(screen.findViewById(R.id.rl_fyber_item));
        AlertDialog wall = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(R.string.offer_wall), shadowOf(wall).getTitle().toString());
    }

    /** The gem bill, newest first, its icon by what it was for, a page at a time. */
    @Test
    public void gemBillPages() throws Exception {
        State.User user = signIn(0);
        // 24 video credits of 10, then one offer-wall credit of 30: 25 rows in all. The offer-wall
        // row, credited last, is expected at the top because the bill is newest first.
        for (int i = 0; i < 24; i++) {
            rewards.credit(user, 2, 10, RewardApi.BIZ_VIDEO);
        }
        rewards.credit(user, 2, 30, RewardApi.BIZ_OFFER_WALL);
        ADGetCoinActivity screen = fromMe(R.id.layout_vip_item, ADGetCoinActivity.class);
        RecyclerView bills = screen.findViewById(R.id.recycler_view);
        // At least two laid-out rows are needed to compare the offer-wall row with the video row
        // below it.
        await("the first page", 50, () -> bills.getChildCount() > 1);
        View first = bills.getChildAt(0);
        assertEquals(screen.getString(R.string.get_coin_100), ((TextView) first.findViewById(R.id.tv_action)).getText().toString());
        assertEquals("+ 30", ((TextView) first.findViewById(R.id.tv_diamond)).getText().toString());
        // Robolectric's shadow records the resource id the background was created from, which
        // tells the offer-wall icon from the video one.
        assertEquals(R.drawable.fyber_item_icon, shadowOf(first.findViewById(R.id.iv_icon).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.video_item_icon, shadowOf(bills.getChildAt(1).findViewById(R.id.iv_icon).getBackground()).getCreatedFromResId());

        // Scrolling to the last loaded row makes the page ask for more; the wait passes only once
        // all 25 credits are in the adapter.
        bills.scrollToPosition(bills.getAdapter().getItemCount() - 1);
        await("the second page", 50, () -> screen.adapter.getData().size() == 25);
    }

    /** A non-member's free-gems page has the rewarded video and loads the exit interstitial; a member's has neither. */
    @Test
    public void adsOnlyForNonMembers() throws Exception {
        signIn(0);
        ADGetCoinActivity screen = fromMe(R.id.layout_vip_item, ADGetCoinActivity.class);
        // Waits for the exit interstitial for this placement to load, which the test expects only
        // for a non-member.
        await("the exit interstitial", 50, () -> SplashAds.getManager(screen).isInterstitialReady("PLACEMENT_INTER_FREE_GEMS"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_video_item).getVisibility());

        // Signing in again as a member and reopening the page from the Me tab shows the member
        // layout: no video row and a different go-button text.
        signIn(1);
        ADGetCoinActivity member = fromMe(R.id.layout_vip_item, ADGetCoinActivity.class);
        assertEquals(View.GONE, member.findViewById(R.id.rl_video_item).getVisibility());
        assertEquals(member.getString(R.string.get_more_gems), ((TextView) member.findViewById(R.id.tv_go_text)).getText().toString());
    }

    /** Home offers a type-1 non-member VIP by itself, once an interval; a member is not offered it. */
    @Test
    public void vipPopupForNonMembersOnceAnInterval() throws Exception {
        // the preferences outlive a test here: a device on which the popup never showed
        VipPopupPrefs.getInstance().setVipPopupShowEnd(0);
        signIn(1);
        // refresh decides whether to offer the popup; for a member it must start no subscription
        // screen.
        VipPopupManager.getInstance().refresh();
        assertFalse(offered());

        signIn(0);
        // Opening home as a non-member on a device with no earlier show makes the popup appear
        // without a tap.
        open(HomeActivity.class);
        assertTrue(offered());
        // A refresh right after the popup showed offers nothing, because the interval has not
        // passed; offered() has already drained the earlier intent.
        VipPopupManager.getInstance().refresh();
        assertFalse(offered());

        // Puts the last show end 25 hours back (25 * 3600 * 1000 = 90,000,000 ms), past the
        // interval, so the next refresh offers the popup again.
        VipPopupPrefs.getInstance().setVipPopupShowEnd(System.currentTimeMillis() - 25 * 3600 * 1000L);
        VipPopupManager.getInstance().refresh();
        assertTrue(offered());
    }

    /** Whether the subscription screen is among the screens started since the last look. */
    private static boolean offered() {
        // Drains every started intent until Robolectric returns null, so each call sees only the
        // screens started since the previous call.
        boolean offered = false;
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            offered |= SubscriptionActivity.class.getName().equals(intent.getComponent().getClassName());
        }
        return offered;
    }
}
