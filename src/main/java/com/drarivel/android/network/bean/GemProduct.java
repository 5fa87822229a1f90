/*
 * Describes one purchasable product parsed by Gson from JSON: an id, a platform product id, a
 * diamond amount and display strings. price and save stay strings, so any formatting in them is
 * kept exactly as sent. rate is filled during parsing but has no getter.
 */
package com.drarivel.android.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GemProduct implements Serializable {
    @SerializedName("id")
    private int id;
    @SerializedName("platformProductId")
    private String platformProductId;
    @SerializedName("diamond")
    private int diamond;
    @SerializedName("price")
    private String price;
    @SerializedName("isHot")
    private int isHot;
    @SerializedName("save")
    private String save;
    @SerializedName("rate")
    private String rate;
    @SerializedName("svgImg")
    private String svgImg;

    public String getPlatformProductId() {
        return platformProductId;
    }

    public int getDiamond() {
        return diamond;
    }

    public String getPrice() {
        return price;
    }

    public int getIsHot() {
        return isHot;
    }

    public String getSave() {
        return save;
    }

    public String getSvgImg() {
        return svgImg;
    }

    public int getId() {
        return id;
    }
}
