// Stand-in for the Play Billing library 3.x (not served by the registry).
package com.android.billingclient.api;

/**
 * The stand-in client starts no purchase flow, so the flow's sku and account are not kept.
 */
public class BillingFlowParams {

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {

        public Builder setSkuDetails(SkuDetails skuDetails) {
            return this;
        }

        public Builder setObfuscatedAccountId(String obfuscatedAccountid) {
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams();
        }
    }
}
