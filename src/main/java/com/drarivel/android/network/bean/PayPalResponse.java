/*
 * Holds the single payLink string from a JSON response, read by Gson and exposed read-only; it is
 * null when the key is absent.
 */
package com.drarivel.android.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PayPalResponse implements Serializable {
    @SerializedName("payLink")
    private String payLink;

    public String getPayLink() {
        return payLink;
    }

    @Override
    public String toString() {
        return "PayPalResponse{" +
                "payLink='" + payLink + '\'' +
                '}';
    }
}
