/*
 * Serializable snapshot of ad-play settings and counts; only enableAd and updateTime have getters,
 * so the count and limit fields are carried without being read here.
 */
package com.drarivel.android.ui.adsgetcoin.bean;

import java.io.Serializable;

public class AdPlayInfo implements Serializable {

    private int enableAd;
    private int maxCount;
    private String playCount;
    private long updateTime;
    private int watchLimit;

    public int getEnableAd() {
        return enableAd;
    }

    public long getUpdateTime() {
        return updateTime;
    }
}
