/*
 * Carries a one-to-one call's billing setup, prices and room ids as fields that only getters
 * expose. With no setters or constructor, the fields are filled only by reflection, such as the
 * default Gson converter that ApiClient installs, which reads the JSON key with the same name as
 * each field. Keys that are absent leave 0, false or null, and renaming a field changes which key
 * it reads.
 */
package com.drarivel.android.network.bean;

import java.io.Serializable;

/**
 * Billing and room of a one-to-one call, from getAccount.
 */
public class AccountInfo implements Serializable {
    private int billingType;
    private int callType;
    private int chargeMode;
    private String callRoomId;
    private String roomId;
    private String playUrl;
    private int coinsPerMinute;
    private int gemsPerMinute;
    private int coinsPrice;
    private int gemsPrice;
    /**
     * available and balanceEnough read false whenever their keys are absent.
     */
    private boolean available;
    private boolean balanceEnough;

    public int getBillingType() {
        return billingType;
    }

    public int getCallType() {
        return callType;
    }

    public int getChargeMode() {
        return chargeMode;
    }

    public String getCallRoomId() {
        return callRoomId;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public int getCoinsPerMinute() {
        return coinsPerMinute;
    }

    public int getGemsPerMinute() {
        return gemsPerMinute;
    }

    public int getCoinsPrice() {
        return coinsPrice;
    }

    public int getGemsPrice() {
        return gemsPrice;
    }

    public boolean isAvailable() {
        return available;
    }

    public boolean isBalanceEnough() {
        return balanceEnough;
    }
}
