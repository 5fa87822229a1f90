/*
 * Event posted on EventBus by BillingManager once a consumed purchase passes signature
 * verification; only the purchase is exposed through a getter.
 */
package com.drarivel.android.ui.pay;

import com.android.billingclient.api.Purchase;

public class PurchaseEvent {

    private boolean success;
    private Purchase purchase;
    public PurchaseEvent(boolean success, Purchase purchase ) {
      this.success = success;
      this.purchase = purchase;
    }

    public Purchase getPurchase() {
        return purchase;
    }
}
