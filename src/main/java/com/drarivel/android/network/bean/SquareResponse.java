/*
 * Models one user card with profile fields plus diamond and coin balances, mapped by Gson through
 * @SerializedName. All fields are read-only except isSayHi, which has a setter so a caller can
 * change the flag on an existing object without a new response. introduction has no annotation and
 * binds by its Java name.
 */
package com.drarivel.android.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SquareResponse implements Serializable {

    @SerializedName("userId")
    private long userId;
    @SerializedName("headPic")
    private String headPic;
    @SerializedName("userName")
    private String userName;
    @SerializedName("age")
    private int age;
    @SerializedName("isOnLine")
    private boolean isOnLine;           //用户是否在线 true-在线，false-不在线
    @SerializedName("nationalFlag")
    private String nationalFlag;        //国旗
    @SerializedName("country")
    private String country;             //国家
    @SerializedName("type")
    private int type;                   //1 女神
    /**
     * diamond and coin are doubles, so fractional balances from the server are kept; callers that
     * show whole numbers must round or truncate the values themselves.
     */
    @SerializedName("diamond")
    private double diamond;                 //当前钻石
    /**
     * isSayHi is an int, not a boolean, so callers compare it against numbers.
     */
    @SerializedName("isSayHi")
    private int isSayHi;                 //是否向该用户发送过beHi
    @SerializedName("membership")
    private int membership;
    @SerializedName("coin")
    private double coin;                 //银币数量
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

    public SquareResponse() {

    }

    public double getDiamond() {
        return diamond;
    }

    public int getIsSayHi() {
        return this.isSayHi;
    }

    /**
     * Changes only this object; nothing here sends the new value back to the server.
     */
    public void setIsSayHi(int isSayHi) {
        this.isSayHi = isSayHi;
    }

    public double getCoin() {
        return coin;
    }

    /**
     * Leaves coin and introduction out of the printed string.
     */
    @Override
    public String toString() {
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
