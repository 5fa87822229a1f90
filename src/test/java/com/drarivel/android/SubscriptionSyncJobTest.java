/*
 * Drives a member from home through the Me tab and the announcement inbox to the VIP page while
 * Play reports no purchases. It then checks that the payment event the page posts on the default
 * EventBus reports no success. The test registers itself as a subscriber before the app starts, so
 * onPayment collects every PaymentEvent into payments, which the final await polls.
 */
package com.drarivel.android;

import static org.junit.Assert.assertFalse;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.drarivel.android.ui.announcement.AnnouncementActivity;
import com.drarivel.android.ui.home.activity.HomeActivity;
import com.drarivel.android.ui.subscription.PaymentEvent;
import com.drarivel.android.ui.subscription.SubscriptionActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.MessageApi;
import stubserver.PayApi;

/**
 * The VIP page makes the app's one Play connection (once a process: this class has its JVM to
 * itself, as a relaunched app has) and checks the purchases Play holds against the stored member.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionSyncJobTest {

    /**
     * Collects every PaymentEvent posted while this test is registered; only the first one is
     * checked.
     */
    private final List<PaymentEvent> payments = new ArrayList<>();

    @Subscribe
    public void onPayment(PaymentEvent event) {
        payments.add(event);
    }

    @Test
    public void memberWhosePlaySubscriptionIsGoneIsTold() throws Exception {
        SocialDriver driver = new SocialDriver();
        new PayApi(driver.server, driver.api, driver.state);
        MessageApi.Announcement renew = new MessageApi.Announcement();
        renew.title = "VIP";
        renew.jumpLink = "link://x.example/vip";
        // The inbox will list this announcement, and tapping it follows its jumpLink to the VIP
        // page.
        new MessageApi(driver.api, driver.state).announcements.add(renew);
        // Ann's subscription was cancelled in Play, which answers on her phone holding none of hers
        BillingClient.playAnswers = true;
        // Registered before the app starts, so no PaymentEvent posted during startup or on the VIP
        // page is missed.
        EventBus.getDefault().register(this);
        HomeActivity home = driver.start(driver.user("Ann", "IN", 1, 1));
        // a member reaches the VIP page through a link, here an announcement's
        AppDriver.click(home, R.id.cl_me);
        AppDriver.click(home, R.id.rl_notify);
        Activity inbox = AppDriver.next(AnnouncementActivity.class);
        RecyclerView list = inbox.findViewById(R.id.recycler_view);
        AppDriver.await("the announcement", () -> list.getChildCount() > 0);
        AppDriver.tap(list.getChildAt(0));
        AppDriver.next(SubscriptionActivity.class);
        // Waits until the VIP page has compared Play's purchases with the stored member and posted
        // at least one event.
        AppDriver.await("Play's purchases", () -> !payments.isEmpty());
        assertFalse(payments.get(0).isSuccess());
        driver.stop();
    }
}
