/*
 * Holds one order record parsed by Gson: amount as a double with a currency string, a numeric id,
 * status and payment codes, the user id, and utime as a long. Every accessor is a getter, so the
 * object is read-only after parsing, and userId has no getter. Missing keys leave 0 or null.
 */
package com.drarivel.android.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderResponse implements Serializable {
    @SerializedName("amount")
    private double amount;
    @SerializedName("currency")
    private String currency;
    @SerializedName("id")
    private int id;
    @SerializedName("orderStatus")
    private int orderStatus;
    @SerializedName("payMethod")
    private int payMethod;
    @SerializedName("payMethodMsg")
    private String payMethodMsg;
    @SerializedName("payType")
    private int payType;
    @SerializedName("userId")
    private long userId;
    @SerializedName("utime")
    private long utime;

    public double getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }

    public int getId() {
        return id;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public int getPayMethod() {
        return payMethod;
    }

    public int getPayType() {
        return payType;
    }

    public long getUtime() {
        return utime;
    }

    public String getPayMethodMsg() {
        return payMethodMsg;
    }

    /**
     * Prints every field except payMethodMsg, so logs show the numeric payMethod but not its
     * message.
     */
    @Override
    public String toString() {
        return "OrderResponse{" +
                "amount=" + amount +
                ", currency='" + currency + '\'' +
                ", id=" + id +
                ", orderStatus=" + orderStatus +
                ", payMethod=" + payMethod +
                ", payType=" + payType +
                ", userId=" + userId +
                ", utime=" + utime +
                '}';
    }
}
