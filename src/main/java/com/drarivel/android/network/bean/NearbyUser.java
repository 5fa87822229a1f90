/*
 * Describes a user returned with a distance, parsed by Gson from JSON. The fields mirror
 * FeedUserInfo's, but distance is added as a double and roomId and videoUrl are dropped. Apart
 * from setIsSayHi, every accessor is a getter. countryCode, isLiked and voiceUrl have neither a
 * getter nor a setter, and missing keys leave 0, false or null.
 */
package com.drarivel.android.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NearbyUser implements Serializable {

    @SerializedName("userId")
    private long userId;
    @SerializedName("userName")
    private String userName;
    @SerializedName("country")
    private String country;
    @SerializedName("countryCode")
    private String countryCode;
    @SerializedName("realPic")
    private String realPic;
    @SerializedName("age")
    private int age;
    @SerializedName("sex")
    private int sex;
    @SerializedName("nationalFlag")
    private String nationalFlag;
    @SerializedName("album")
    private String[] album;
    @SerializedName("isOnLine")
    private boolean isOnLine;
    @SerializedName("isLiked")
    private boolean isLiked;
    @SerializedName("voiceUrl")
    private String voiceUrl;
    @SerializedName("distance")
    private double distance;
    @SerializedName("supportBoost")
    private int supportBoost;
    private String introduction;

    public String getIntroduction() {
        return introduction;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getCountry() {
        return country;
    }

    public String getRealPic() {
        return realPic;
    }

    public int getAge() {
        return age;
    }

    public int getSex() {
        return sex;
    }

    public String getNationalFlag() {
        return nationalFlag;
    }

    /**
     * Returns the stored array itself, so changes to its elements show in this object.
     */
    public String[] getAlbum() {
        return album;
    }

    public boolean isOnLine() {
        return isOnLine;
    }

    public double getDistance() {
        return distance;
    }

    @SerializedName("isSayHi")
    private int isSayHi;

    public int getIsSayHi() {
        return isSayHi;
    }

    /**
     * This is the only setter, so isSayHi is the one field a caller can change after parsing.
     */
    public void setIsSayHi(int isSayHi) {
        this.isSayHi = isSayHi;
    }

    @SerializedName("type")
    private int type;

    public int getType() {
        return type;
    }

    public int getSupportBoost() {
        return supportBoost;
    }
}
