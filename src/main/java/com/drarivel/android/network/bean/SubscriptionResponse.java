/*
 * Describes one subscription product from the server, with prices and savings kept as Strings
 * exactly as sent, and cycle and trial days kept as ints. Server fields are bound through
 * @SerializedName. channelType, isSelected and payId carry no annotation and have setters for
 * state set in code. toString prints the product id, price, hot flag, savings and cycle only.
 */
package com.drarivel.android.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SubscriptionResponse implements Serializable {

    @SerializedName("id")
    private int id;

    @SerializedName("platformProductId")
    private String platformProductId;

    /**
     * Kept as a String, so no number parsing or currency handling happens in this class;
     * originalPrice and avgPrice follow the same rule.
     */
    @SerializedName("price")
    private String price;

    @SerializedName("isHot")
    private int isHot;

    @SerializedName("save")
    private String save;

    @SerializedName("cycle")
    private int cycle;


    /**
     * The JSON key is supportFreetry with a lowercase t, unlike the Java field; freetryDay maps
     * the same way.
     */
    @SerializedName("supportFreetry")
    private int supportFreeTry;

    @SerializedName("freetryDay")
    private int freeTryDay;

    @SerializedName("originalPrice")
    private String originalPrice;

    @SerializedName("avgPrice")
    private String avgPrice;

    private int channelType;                    //1-gp, 2广告通道

    private boolean isSelected;

    private int payId;

    public SubscriptionResponse() {

    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getId() {
        return id;
    }

    public String getPlatformProductId() {
        return platformProductId;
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

    public int getCycle() {
        return cycle;
    }

    public void setPayId(int payId) {
        this.payId = payId;
    }

    public int getSupportFreeTry() {
        return supportFreeTry;
    }

    public int getFreeTryDay() {
        return freeTryDay;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public int getChannelType() {
        return channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    @Override
    public String toString() {
        return "SubscriptionResponse{" +
                "platformProductId='" + platformProductId + '\'' +
                ", price='" + price + '\'' +
                ", isHot=" + isHot +
                ", save='" + save + '\'' +
                ", cycle=" + cycle +
                '}';
    }
}
