/*
 * Two read-only strings, set only by deserialization; each is null when its key is absent.
 */
package com.drarivel.android.network.bean;

import java.io.Serializable;

/**
 * The page that pays an unpaid order again.
 */
public class PaymentRepay implements Serializable {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
