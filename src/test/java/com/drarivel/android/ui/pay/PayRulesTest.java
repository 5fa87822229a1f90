/*
 * Checks three payment rules under Robolectric. A receipt verifies only against the exact bytes
 * that were signed and only with the key that signed them. The gem billing manager grants nothing
 * for a purchase whose signature fails and posts an event when a flow fails. The limited offer's
 * countdown keeps its stored time while stopped and resumes counting from that time. The test
 * instance is itself an EventBus subscriber that collects every posted object in events, so each
 * test registers before the action it watches and unregisters before asserting.
 */
package com.drarivel.android.ui.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.drarivel.android.network.bean.AppConfig;
import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.prefs.GemTimePrefHelper;
import com.drarivel.android.ui.limited.CountdownEvent;
import com.drarivel.android.ui.limited.helper.LimitedGemsHelper;
import com.drarivel.android.ui.subscription.Security;
import com.drarivel.android.ui.subscription.SubscriptionConstants;
import com.google.gson.Gson;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * What the pay jobs rest on: a receipt counts only with Play's signature of it, the
 * offer's countdown goes on across launches.
 */
@RunWith(RobolectricTestRunner.class)
public class PayRulesTest {

    /**
     * An acknowledged receipt in Play's JSON form; the tests sign it, then change its product id
     * to show that any edit breaks the signature.
     */
    private static final String RECEIPT = "{\"orderId\":\"GPA.1\",\"productId\":\"gems_100\",\"purchaseToken\":\"t1\",\"acknowledged\":true}";

    /**
     * Signs the bytes of data in the platform default charset with SHA1withRSA and returns the
     * signature as unwrapped Base64, the form the verifier is handed here.
     */
    private static String sign(KeyPair keys, String data) throws Exception {
        Signature signature = Signature.getInstance("SHA1withRSA");
        signature.initSign(keys.getPrivate());
        signature.update(data.getBytes());
        return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
    }

    @Test
    public void signatureVerifiesOnlyTheSignedReceiptWithItsKey() throws Exception {
        // Two fresh 2048-bit pairs: keys signs the receipt and supplies the public key, and other
        // signs the same receipt to show that a genuine signature made with the wrong key is
        // refused.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair keys = generator.generateKeyPair();
        KeyPair other = generator.generateKeyPair();
        // The public key's standard encoded bytes, written as unwrapped Base64 for
        // verifyWithEncodedKey to decode.
        String key = Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP);
        String signature = sign(keys, RECEIPT);

        assertTrue(Security.verifyWithEncodedKey(key, RECEIPT, signature));
        // Only the product id changes and the signature stays the same, so a pass here would let
        // one product's receipt stand for another.
        assertFalse(Security.verifyWithEncodedKey(key, RECEIPT.replace("gems_100", "gems_1200"), signature));
        assertFalse(Security.verifyWithEncodedKey(key, RECEIPT, sign(other, RECEIPT)));
        assertFalse(Security.verifyWithEncodedKey("", RECEIPT, signature));
    }

    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
    }

    @Test
    public void gemBillingGrantsNothingUnverifiedAndReportsAFailedFlow() throws Exception {
        List<Purchase> granted = new ArrayList<>();
        BillingManager billing = BillingManager.getInstance(RuntimeEnvironment.getApplication());
        // Only onPurchaseConsumed is recorded, because a purchase reaching it would count as
        // granted.
        billing.setListener(new BillingManager.PurchaseListener() {
            @Override
            public void onPurchaseConsumed(Purchase purchase) {
                granted.add(purchase);
            }

            @Override
            public void onConsumeFinished(String token, int result) {
            }

            @Override
            public void onReady() {
            }
        });
        // Registered before the cancelled flow below so that its event is captured.
        EventBus.getDefault().register(this);
        // A fresh pair that is not the app's, so the signature is well-formed RSA that still
        // cannot match the app's key.
        KeyPair someKey = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        // Response code 0 is the billing OK code, so the purchase is judged on its signature
        // alone.
        BillingResult ok = BillingResult.newBuilder().setResponseCode(0).build();

        // Play's answer to a purchase, signed by a key that is not the app's: nothing is granted.
        billing.onPurchasesUpdated(ok, Collections.singletonList(new Purchase(RECEIPT, sign(someKey, RECEIPT))));
        assertEquals(0, granted.size());

        // A cancelled flow tells the gem page, which says the payment did not go through.
        billing.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(1).build(), null);
        // Unregistering before the asserts stops later posts from adding to events; the cancel
        // must have produced exactly one event, a SubscriptionConstants.
        EventBus.getDefault().unregister(this);
        assertEquals(1, events.size());
        assertTrue(events.get(0) instanceof SubscriptionConstants);
    }

    /**
     * Polls the condition up to 500 times, 20 ms apart, which is about ten seconds. Each round
     * runs the main looper's pending tasks so timers posted there move on, and the method fails if
     * the condition still does not hold.
     */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void limitedCountdownGoesOnAfterTheAppComesBack() throws Exception {
        // Stores a server config whose only field set is gemsSwitch = 1 before the offer's timer
        // starts.
        AppPrefs.getInstance().setServerConfig(new Gson().fromJson("{\"gemsSwitch\":1}", AppConfig.class));
        EventBus.getDefault().register(this);
        LimitedGemsHelper offer = LimitedGemsHelper.getInstance();
        offer.startTimer();
        // Waits until the stored time left drops below 1800000 - 220 ms, which shows the running
        // timer has written at least one decrease.
        waitFor(() -> GemTimePrefHelper.getInstance().getGemsInStatisticsTime() < 1800000 - 220);
        // The app goes to the background: the countdown stops and its time left stays stored.
        offer.stopTimer(true);
        long left = GemTimePrefHelper.getInstance().getGemsInStatisticsTime();
        // After stopTimer(true), 300 ms of real time and a looper pass must leave the stored value
        // as it was; a timer still running would have lowered it.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(left, GemTimePrefHelper.getInstance().getGemsInStatisticsTime());
        // Back in front, it goes on from there and tells the screens.
        assertTrue(offer.isOnBack());
        // The restart must count down from left rather than begin again, so the wait is for a
        // value below left.
        offer.startTimer();
        waitFor(() -> GemTimePrefHelper.getInstance().getGemsInStatisticsTime() < left);
        offer.stopTimer();
        EventBus.getDefault().unregister(this);
        // The last event posted is a countdown event, and its remaining time cannot be above the
        // value stored at the pause.
        assertTrue(events.get(events.size() - 1) instanceof CountdownEvent);
        assertTrue(((CountdownEvent) events.get(events.size() - 1)).getRemaining() <= left);
    }
}
