/*
 * Tests the check-in, lucky panel and native ad screens against the stub servers that
 * RewardsHarness.signIn starts, each test with a freshly signed-in user. Each test opens its
 * screen through the Me tab or directly, taps as a user would and waits on a condition with
 * AppDriver.await. It then checks both what is on screen and what the stub server recorded, read
 * through rewards.rewardsOf(user). tearDown runs after every test, so no servers, ports or users
 * carry over to the next one.
 */
package com.drarivel.android.ui.signin;

import static com.drarivel.android.AppDriver.await;
import static com.drarivel.android.ui.signin.RewardsHarness.controllerFromMe;
import static com.drarivel.android.ui.signin.RewardsHarness.fromMe;
import static com.drarivel.android.ui.signin.RewardsHarness.open;
import static com.drarivel.android.ui.signin.RewardsHarness.rewards;
import static com.drarivel.android.ui.signin.RewardsHarness.shown;
import static com.drarivel.android.ui.signin.RewardsHarness.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.im.IMManager;
import com.drarivel.android.AppDriver;
import com.drarivel.android.R;
import com.drarivel.android.ui.ConfirmDialog2;
import com.drarivel.android.ads.NativeInterActivity;
import com.drarivel.android.ui.adsgetcoin.NineLuckyPanelActivity;
import com.drarivel.android.ui.adsgetcoin.SpinRewardDialog;

import java.time.LocalDate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.State;

/** Check-in, its card, its reminder's rule, the lucky panel and a native ad, for a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class RewardsTest {

    /** The process ends: its IM session with it. */
    @After
    public void tearDown() {
        // The IM session is closed while its server still runs; the harness stops that server on
        // the next line.
        IMManager.getInstance().disconnect();
        // stop clears the shared state, so the next signIn builds new servers on new ports.
        RewardsHarness.stop();
    }

    /** The check-in screen from the Me tab (a member's row) once its grid is there. */
    private static DailySignInActivity checkInScreen() {
        // fromMe skips home's own started screens and builds the first one that is a
        // DailySignInActivity.
        DailySignInActivity screen = fromMe(R.id.rl_signin, DailySignInActivity.class);
        RecyclerView grid = screen.findViewById(R.id.recycle_view);
        // A laid-out child is also awaited, because checkMark reads view holders, and the grid has
        // none before layout.
        await("the check-in grid", 50, () -> grid.getAdapter().getItemCount() == 30 && grid.getChildCount() > 0);
        return screen;
    }

    /**
     * The day is a zero-based adapter position, so the first day of the month is 0 and the sixth
     * is 5.
     */
    private static int checkMark(Activity screen, int day) {
        RecyclerView grid = screen.findViewById(R.id.recycle_view);
        return grid.findViewHolderForAdapterPosition(day).itemView.findViewById(R.id.check_mark).getVisibility();
    }

    /** Checking in marks today on the grid and gives its gems, once a day. */
    @Test
    public void checkInMarksTheDay() throws Exception {
        State.User user = signIn(1);
        Activity screen = checkInScreen();
        assertEquals(View.GONE, checkMark(screen, 0));
        AppDriver.tap(screen.findViewById(R.id.signin_btn));
        // The screen makes the button unclickable once the check-in is done; that is the sign the
        // request came back.
        await("the check-in", 50, () -> !screen.findViewById(R.id.signin_btn).isClickable());
        assertEquals(View.VISIBLE, checkMark(screen, 0));
        assertEquals(View.GONE, checkMark(screen, 1));
        // Both the day count and the ten coins are read from the stub server's record, not from
        // the screen.
        assertEquals(1, rewards.rewardsOf(user).nday);
        assertEquals(10, user.coin);

        // A second screen built from scratch still shows the day as done, so that state comes from
        // the server.
        Activity again = checkInScreen();
        assertFalse(again.findViewById(R.id.signin_btn).isClickable());
        assertEquals(View.VISIBLE, checkMark(again, 0));
    }

    /** The seventh day gives a face-down card; the one tapped turns to the diamonds the server gave. */
    @Test
    public void giftDayCardShowsItsReward() throws Exception {
        State.User user = signIn(1);
        // With six days counted and the last check-in yesterday, today's tap is the seventh day in
        // a row.
        rewards.rewardsOf(user).nday = 6;
        rewards.rewardsOf(user).lastCheckIn = LocalDate.now().minusDays(1);
        DailySignInActivity screen = checkInScreen();
        assertEquals(View.VISIBLE, checkMark(screen, 5));
        AppDriver.tap(screen.findViewById(R.id.signin_btn));
        await("the cards", 50, () -> shown(screen, SignInRewardDialog.class) != null);
        // The gift day credits no coins itself; any reward comes from the card.
        assertEquals(0, user.coin);

        View cards = shown(screen, SignInRewardDialog.class).requireView();
        AppDriver.tap(cards.findViewById(R.id.fl_second_card));
        TextView reward = cards.findViewById(R.id.tv_second_reward);
        // Zero cards left means the server handled the draw. When it gave no diamonds, the reward
        // text is hidden rather than empty.
        await("the card's reward", 50, () -> rewards.rewardsOf(user).cards == 0
                && (user.diamond == 0 ? reward.getVisibility() == View.GONE : reward.getText().length() > 0));
        if (user.diamond > 0) {
            assertEquals(String.valueOf(user.diamond), reward.getText().toString());
        }
        // Only the tapped card turns over; the first stays face down and blank.
        assertEquals("", ((TextView) cards.findViewById(R.id.tv_first_reward)).getText().toString());
    }

    /** The reminder the user turned off stays off when she leaves the screen and comes back. */
    @Test
    public void reminderKeepsTheUsersChoice() throws Exception {
        State.User user = signIn(1);
        // The server reports the reminder as on, so the switch starts checked.
        rewards.rewardsOf(user).remind = 1;
        ActivityController<DailySignInActivity> controller = controllerFromMe(R.id.rl_signin, DailySignInActivity.class);
        RecyclerView grid = controller.get().findViewById(R.id.recycle_view);
        // Unlike checkInScreen, this waits only for the item count, since no view holder is read.
        await("the check-in grid", 50, () -> grid.getAdapter().getItemCount() == 30);
        SwitchCompat reminder = controller.get().findViewById(R.id.notification_signin_switch);
        assertTrue(reminder.isChecked());
        AppDriver.tap(reminder);
        await("the reminder off", 50, () -> rewards.rewardsOf(user).remind == 0);
        // Leaving and returning to the screen runs the whole lifecycle on the same views. The
        // switch must still be off, whether the screen keeps it or reloads it from the server.
        controller.pause().stop().restart().start().resume();
        // Runs the work the resume posted before the switch is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(reminder.isChecked());
    }

    /** The check-in reminder rests on this: with the system's notifications off, the switch stays off and offers their settings. */
    @Test
    public void reminderNeedsNotifications() throws Exception {
        State.User user = signIn(1);
        // The app's notifications are switched off at the system level for this test only.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        DailySignInActivity screen = checkInScreen();
        SwitchCompat reminder = screen.findViewById(R.id.notification_signin_switch);
        AppDriver.tap(reminder);
        await("the settings prompt", 50, () -> shown(screen, ConfirmDialog2.class) != null);
        assertFalse(reminder.isChecked());
        // The server's reminder flag was never raised, so no request turned the reminder on.
        assertEquals(0, rewards.rewardsOf(user).remind);
    }

    /** The panel's centre plays an ad, then the panel turns and stops on the server's prize. */
    @Test
    public void luckySpinStopsOnTheServersPrize() throws Exception {
        // Membership 0: the lucky panel row is reached without membership.
        State.User user = signIn(0);
        NineLuckyPanelActivity screen = fromMe(R.id.rl_lucky, NineLuckyPanelActivity.class);
        RecyclerView panel = screen.findViewById(R.id.recycler);
        await("the panel", 50, () -> panel.getChildCount() == 9);
        // Child 4 is the centre of the nine cells and shows plays used out of five.
        assertEquals("0/5", ((TextView) panel.getChildAt(4).findViewById(R.id.count_text)).getText().toString());
        AppDriver.tap(panel.getChildAt(4));
        await("the prize", 50, () -> shown(screen, SpinRewardDialog.class) != null);

        assertEquals(1, rewards.rewardsOf(user).panelPlays);
        // The prize may be coins, diamonds or nothing, so their sum is compared with the dialog's
        // text, for example "+5" for five coins.
        int won = user.coin + user.diamond;
        TextView prize = shown(screen, SpinRewardDialog.class).requireView().findViewById(R.id.reward_text);
        assertEquals(won == 0 ? "" : "+" + won, prize.getText().toString());
        // Exactly one cell stays selected, the one the turn stopped on.
        int lit = 0;
        for (int cell = 0; cell < 9; cell++) {
            lit += panel.getChildAt(cell).isSelected() ? 1 : 0;
        }
        assertEquals(1, lit);
        // The centre's count moves to one play, as on the server.
        assertEquals("1/5", ((TextView) panel.getChildAt(4).findViewById(R.id.count_text)).getText().toString());
    }

    /** The app's own interstitial shows a native ad. */
    @Test
    public void nativeInterstitialShowsAnAd() throws Exception {
        // Sign-in gives the screen a session token and profile.
        signIn(0);
        NativeInterActivity screen = open(NativeInterActivity.class);
        await("the native ad", 50, () -> ((ViewGroup) screen.findViewById(R.id.native_inter_container)).getChildCount() == 1);
        // The screen stays open once the container holds the ad's view.
        assertFalse(screen.isFinishing());
    }
}
