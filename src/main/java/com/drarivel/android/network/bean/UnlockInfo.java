/*
 * Holds a day count and an unlock time, whose field is spelled UnlockTime with a capital U.
 */
package com.drarivel.android.network.bean;

import java.io.Serializable;

public class UnlockInfo implements Serializable {

    private int days;
    private long UnlockTime;

    public int getDays() {
        return days;
    }

    public long getUnlockTime() {
        return UnlockTime;
    }
}
