/*
 * Serializable record of one bill entry, read by BillAdapter through three getters: bizType picks
 * the label and icon, diamond gives the amount and ctime gives the time shown.
 */
package com.drarivel.android.ui.adsgetcoin.bean;

import java.io.Serializable;

public class Bill implements Serializable {

    private int bizType;
    private long ctime;
    private int currencyType;
    private int diamond;
    private long fromUid;
    private String headPic;
    private int intoutType;
    private long userId;

    public int getBizType() {
        return bizType;
    }

    public long getCtime() {
        return ctime;
    }

    public int getDiamond() {
        return diamond;
    }
}
