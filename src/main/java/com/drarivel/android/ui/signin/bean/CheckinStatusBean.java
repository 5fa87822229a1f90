/*
 * Holds a user's check-in status as plain serializable fields. Only isSign can be read, and
 * toString prints every field.
 */
package com.drarivel.android.ui.signin.bean;

import java.io.Serializable;

public class CheckinStatusBean implements Serializable {

    private long userId;
    private int nday;
    private int card1;
    private int card2;
    private int card3;
    private int card4;
    private int status;
    private long utime;

    /**
     * isSign is the only field with a getter; all the other fields appear only in toString.
     */
    private boolean isSign;

    public boolean isSign() {
        return isSign;
    }

    @Override
    public String toString() {
        return "CheckinStatusBean{" +
                "userId=" + userId +
                ", nday=" + nday +
                ", card1=" + card1 +
                ", card2=" + card2 +
                ", card3=" + card3 +
                ", card4=" + card4 +
                ", status=" + status +
                ", utime=" + utime +
                ", isSign=" + isSign +
                '}';
    }
}
