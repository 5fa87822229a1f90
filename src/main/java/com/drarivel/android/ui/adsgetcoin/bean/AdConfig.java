/*
 * Serializable holder for ad reward settings; only award has a getter, and the other two fields
 * are carried without being read here.
 */
package com.drarivel.android.ui.adsgetcoin.bean;

import java.io.Serializable;

public class AdConfig implements Serializable {

    private int award;
    private int enableAd;
    private long updateTime;

    public int getAward() {
        return award;
    }
}
