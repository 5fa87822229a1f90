// Stand-in for the Play Billing library 3.x (not served by the registry).
package com.android.billingclient.api;

import java.util.List;

/**
 * The stand-in client answers every query the same way, so the query's skus and type are not kept.
 */
public class SkuDetailsParams {

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {

        public Builder setSkusList(List<String> skusList) {
            return this;
        }

        public Builder setType(String type) {
            return this;
        }

        public SkuDetailsParams build() {
            return new SkuDetailsParams();
        }
    }
}
