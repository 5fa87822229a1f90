/*
 * Holds a user profile parsed by Gson from JSON, including diamond as a double and coin read from
 * the capitalised key Coin. Only userId, headPic, userName and nationalFlag have getters; the
 * remaining fields are reachable only through toString or serialization. Missing keys leave 0,
 * false or null.
 */
package com.drarivel.android.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IMAnchorResponse implements Serializable {
    @SerializedName("userId")
    private long userId;
    @SerializedName("headPic")
    private String headPic;
    @SerializedName("userName")
    private String userName;
    @SerializedName("age")
    private int age;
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
    @SerializedName("isSayHi")
    private int isSayHi;
    @SerializedName("membership")
    private int membership;
    /**
     * The key is Coin with a capital C while the field is coin; Gson matches keys
     * case-sensitively, so a lowercase coin key would not fill this field.
     */
    @SerializedName("Coin")
    private int coin;

    public long getUserId() {
        return userId;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getUserName() {
        return userName;
    }

    public String getNationalFlag() {
        return nationalFlag;
    }

    @Override
    public String toString() {
        return "IMAnchorResponse{" +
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
                ", coin=" + coin +
                '}';
    }
}
