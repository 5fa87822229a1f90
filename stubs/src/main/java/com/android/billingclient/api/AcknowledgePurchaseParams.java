// Stand-in for the Play Billing library 3.x (not served by the registry).
package com.android.billingclient.api;

/**
 * The stand-in client acknowledges nothing, so the token and payload are not kept.
 */
public class AcknowledgePurchaseParams {

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {

        public Builder setPurchaseToken(String purchaseToken) {
            return this;
        }

        public Builder setDeveloperPayload(String developerPayload) {
            return this;
        }

        /**
         * Unlike Play Billing, whose build rejects a missing purchase token, this build never
         * checks it.
         */
        public AcknowledgePurchaseParams build() {
            return new AcknowledgePurchaseParams();
        }
    }
}
