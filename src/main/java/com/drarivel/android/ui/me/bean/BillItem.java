/*
 * Serializable, read-only record of one bill entry, delivered in lists to WalletBillContract
 * views. It carries a diamond amount with its bizType, intoutType and ctime, plus a fromUid and a
 * user name, head picture and age.
 */
package com.drarivel.android.ui.me.bean;

import java.io.Serializable;

public class BillItem implements Serializable {

    private int id;
    private int bizType;
    private int intoutType;
    private int diamond;
    private long fromUid;
    private long ctime;
    private String headPic;
    private String userName;
    private long userId;
    private int age;

    public long getFromUid() {
        return fromUid;
    }

    public int getDiamond() {
        return diamond;
    }

    public int getBizType() {
        return bizType;
    }

    public int getIntoutType() {
        return intoutType;
    }

    public long getCtime() {
        return ctime;
    }

    public String getUserName() {
        return userName;
    }

    public String getHeadPic() {
        return headPic;
    }

    public int getAge() {
        return age;
    }
}
