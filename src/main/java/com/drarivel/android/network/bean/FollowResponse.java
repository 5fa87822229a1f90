/*
 * Describes a single user parsed by Gson from JSON, with eight annotated fields plus introduction,
 * whose key comes from the Gson instance's naming policy. All accessors are getters, so after
 * parsing the object is read-only to callers. Missing keys leave 0, false or null, and toString
 * covers the annotated fields but not introduction.
 */
package com.drarivel.android.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FollowResponse implements Serializable {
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
    @SerializedName("country")
    private String country;
    @SerializedName("nationalFlag")
    private String nationalFlag;
    @SerializedName("type")
    private int type;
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

    public String getCountry() {
        return country;
    }

    public String getNationalFlag() {
        return nationalFlag;
    }

    public int getType() {
        return type;
    }

    /**
     * Quotes string fields, so an absent headPic shows as headPic='null' rather than as an empty
     * string.
     */
    @Override
    public String toString() {
        return "FollowResponse{" +
                "userId=" + userId +
                ", headPic='" + headPic + '\'' +
                ", userName='" + userName + '\'' +
                ", age=" + age +
                ", isOnLine=" + isOnLine +
                ", country='" + country + '\'' +
                ", nationalFlag='" + nationalFlag + '\'' +
                ", type=" + type +
                '}';
    }
}
