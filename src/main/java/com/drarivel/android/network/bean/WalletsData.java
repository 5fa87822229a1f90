/*
 * Describes one wallet entry that pairs a diamond amount with a silverCoin amount, plus an id,
 * name, hot flag, status and reedemType, all mapped by Gson. The amounts are ints, so they hold
 * whole numbers only. toString prints every field.
 */
package com.drarivel.android.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WalletsData implements Serializable {

    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("diamond")
    private int diamond;
    @SerializedName("silverCoin")
    private int silverCoin;
    @SerializedName("isHot")
    private int isHot;
    @SerializedName("status")
    private int status;

    /**
     * The key string in the annotation must match the server's spelling; the Java field name can
     * change freely.
     */
    @SerializedName("reedemType")
    private int reedemType;         //兑换类型，0-都可以，1-gp渠道，2-广告渠道

    public WalletsData() {

    }

    public int getId() {
        return id;
    }

    public int getDiamond() {
        return diamond;
    }

    public int getSilverCoin() {
        return silverCoin;
    }

    public int getIsHot() {
        return isHot;
    }

    public int getReedemType() {
        return reedemType;
    }

    @Override
    public String toString() {
        return "WalletsData{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", diamond=" + diamond +
                ", silverCoin=" + silverCoin +
                ", isHot=" + isHot +
                ", status=" + status +
                ", reedemType=" + reedemType +
                '}';
    }
}
