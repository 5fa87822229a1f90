/*
 * Holds a user's id, name, picture, age, type and introduction, mapped by Gson, and can be built
 * from an IM library user through fromImUser.
 */
package com.drarivel.android.network.bean;

import com.cloud.im.model.IMUser;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserInfo implements Serializable {
    /**
     * Returns null for a null imUser. Otherwise it copies the id, name, picture, age and type;
     * introduction is not copied and stays null.
     */
    public static UserInfo fromImUser(IMUser imUser) {
        if (imUser != null) {
            UserInfo info = new UserInfo();
            info.setUserId(imUser.getUserId());
            info.setUserName(imUser.getUserName());
            info.setHeadPic(imUser.getHeadPic());
            // The IM age arrives as a String: null becomes 0 and "25" becomes 25. Text that
            // Integer.parseInt cannot read throws NumberFormatException out of this method.
            info.setAge(imUser.getAge() != null ? Integer.parseInt(imUser.getAge()) : 0);
            info.setType(imUser.getType());
            return info;
        }
        return null;
    }

    @SerializedName("userId")
    private long userId;
    @SerializedName("userName")
    private String userName;
    @SerializedName("headPic")
    private String headPic;
    @SerializedName("age")
    private int age;
    @SerializedName("type")
    private int type;
    @SerializedName("introduction")
    private String introduction;

    public UserInfo() {

    }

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

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
