/*
 * Carries one anchor as Gson parses it from JSON, keyed by the SerializedName values. It offers
 * read access for the list and one setter that lets the UI mark the anchor as greeted.
 */
package com.drarivel.android.ui.anchor.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AnchorInfo implements Serializable {

    @SerializedName("userId")
    private long userId;
    @SerializedName("headPic")
    private String headPic;
    @SerializedName("userName")
    private String userName;
    @SerializedName("age")
    private int age;
    /**
     * Chooses the online or offline dot beside the name in AnchorListAdapter.
     */
    @SerializedName("isOnLine")
    private boolean isOnLine;
    @SerializedName("nationalFlag")
    private String nationalFlag;
    @SerializedName("country")
    private String country;
    @SerializedName("type")
    private int type;
    @SerializedName("diamond")
    private double diamond;
    /**
     * AnchorListAdapter treats 1 as already greeted, and AnchorPlazaFragment sets it to 1 after a
     * greeting succeeds.
     */
    @SerializedName("isSayHi")
    private int isSayHi;
    @SerializedName("videoUrl")
    private String videoUrl;
    @SerializedName("membership")
    private int membership;
    /**
     * Without an annotation, Gson maps this by its field name.
     */
    private String introduction;

    public String getIntroduction() {
        return introduction;
    }

    public long getUserId() {
        return userId;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getUserName() {
        return userName;
    }

    public int getAge() {
        return age;
    }

    public boolean isOnLine() {
        return isOnLine;
    }

    public String getNationalFlag() {
        return nationalFlag;
    }

    public String getCountry() {
        return country;
    }

    public int getType() {
        return type;
    }

    public int getIsSayHi() {
        return isSayHi;
    }

    public void setIsSayHi(int sayHi) {
        isSayHi = sayHi;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    @Override
    public String toString() {
        // Lists every field except videoUrl and introduction, under the label SquareResponse.
        return "SquareResponse{" +
                "userId=" + userId +
                ", headPic='" + headPic + '\'' +
                ", userName='" + userName + '\'' +
                ", age=" + age +
                ", isOnLine=" + isOnLine +
                ", nationalFlag='" + nationalFlag + '\'' +
                ", country='" + country + '\'' +
                ", type=" + type +
                ", diamond=" + diamond +
                ", isSayHi=" + isSayHi +
                ", membership=" + membership +
                '}';
    }
}
