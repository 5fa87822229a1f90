// Stand-in for the Play Billing library 3.x (not served by the registry).
package com.android.billingclient.api;

/**
 * Keeps no debug message, unlike Play Billing's, which has getDebugMessage.
 */
public class BillingResult {

    private int responseCode;

    public int getResponseCode() {
        return responseCode;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {

        private int responseCode;

        public Builder setResponseCode(int responseCode) {
            this.responseCode = responseCode;
            return this;
        }

        public BillingResult build() {
            BillingResult result = new BillingResult();
            result.responseCode = responseCode;
            return result;
        }
    }
}
