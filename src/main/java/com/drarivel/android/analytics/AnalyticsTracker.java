/*
 * Sends app events and Play Billing purchases to AppsFlyer through one eagerly built singleton.
 * Every call takes its context from SocialApplication.getAppContext, so it works only after the
 * Application's onCreate has run.
 */
package com.drarivel.android.analytics;

import androidx.annotation.NonNull;

import com.android.billingclient.api.Purchase;
import com.appsflyer.AppsFlyerLib;
import com.drarivel.android.SocialApplication;
import com.drarivel.android.ui.subscription.BillingManager;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsTracker {

  private static final AnalyticsTracker INSTANCE = new AnalyticsTracker();

  public static AnalyticsTracker getInstance() {
    return INSTANCE;
  }

  private AnalyticsTracker() {
  }

  // 普通事件打点
  public void trackEvent(String eventName) {
    // Sets af_param_1 to the event name before delegating to the map form.
    Map<String, Object> eventValues = new HashMap<>();
    eventValues.put("af_param_1", eventName);
    trackEvent(eventName, eventValues);
  }

  public void trackEvent(String eventName, @NonNull Map<String, Object> eventValues) {
    // A caller's own af_param_1 is kept; otherwise the event name is added. The map is changed in
    // place, so it must be mutable.
    if (!eventValues.containsKey("af_param_1")) {
      eventValues.put("af_param_1", eventName);
    }
    AppsFlyerLib.getInstance().trackEvent(SocialApplication.getAppContext(), eventName, eventValues);
  }

  // 购买事件
  public void trackPurchase(Purchase purchase, String productId, String currency,
                            Map<String, String> extraParam) {
    // A null purchase is ignored; otherwise its signature and original JSON go to AppsFlyer with
    // BillingManager's public key for validation and tracking.
    if (purchase == null) {
      return;
    }
    AppsFlyerLib.getInstance().validateAndTrackInAppPurchase(
        SocialApplication.getAppContext(),
        BillingManager.decodedPublicKey,
        purchase.getSignature(), purchase.getOriginalJson(),
        productId, currency,
        extraParam);
  }
}
