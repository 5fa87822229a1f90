/*
 * Holds one user card as read from JSON by Gson, with each @SerializedName naming the JSON key
 * that fills the field beneath it. Keys missing from the payload leave fields at Java defaults: 0,
 * false or null. Some fields have both a getter and a setter and some only a getter. countryCode,
 * videoUrl and voiceUrl have neither, so other code reaches them only through serialization.
 * Instances implement Serializable, and each field type here is itself serializable.
 */
package com.drarivel.android.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FeedUserInfo implements Serializable {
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
    @SerializedName("roomId")
    private String roomId;
    @SerializedName("supportBoost")
    private int supportBoost;
    @SerializedName("videoUrl")
    private String videoUrl;
    @SerializedName("voiceUrl")
    private String voiceUrl;
    private String introduction;

    public String getIntroduction() {
        return introduction;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getRealPic() {
        return realPic;
    }

    public void setRealPic(String realPic) {
        this.realPic = realPic;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getSex() {
        return sex;
    }

    public String getNationalFlag() {
        return nationalFlag;
    }

    public void setNationalFlag(String nationalFlag) {
        this.nationalFlag = nationalFlag;
    }

    /**
     * Returns the stored array itself, so writes into it change this object; it is null when the
     * payload has no album key.
     */
    public String[] getAlbum() {
        return album;
    }

    public boolean isOnLine() {
        return isOnLine;
    }

    public void setOnLine(boolean onLine) {
        isOnLine = onLine;
    }

    public boolean isLiked() {
        return isLiked;
    }

    public void setLiked(boolean liked) {
        isLiked = liked;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * isSayHi and type are declared after the accessors above, but Gson binds them by key just
     * like the fields at the top.
     */
    @SerializedName("isSayHi")
    private int isSayHi;

    public int getIsSayHi() {
        return isSayHi;
    }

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
