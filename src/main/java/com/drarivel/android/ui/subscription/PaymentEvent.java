/*
 * Carries a purchase outcome over EventBus: BillingManager posts it with true and the verified
 * purchase, or with false and a null purchase when a member has no purchased item.
 */
package com.drarivel.android.ui.subscription;

import com.android.billingclient.api.Purchase;

/**
 * Event posted when a purchase result is known.
 */

public class PaymentEvent {
    private boolean success;
    private Purchase purchase;
    public PaymentEvent(boolean success, Purchase purchase) {
        this.success = success;
        this.purchase = purchase;
    }

    public boolean isSuccess() {
        return success;
    }
    public Purchase getPurchase() {
        return purchase;
    }
}
