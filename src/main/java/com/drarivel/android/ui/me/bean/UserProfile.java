/*
 * Serializable, read-only profile bean that UserInfoContract views receive inside an
 * IBaseResponse. No field has a setter, so values come only from deserialization; the initializers
 * make membership 0 and type 1 whenever the object is built through its constructor.
 */
package com.drarivel.android.ui.me.bean;

import java.io.Serializable;
import java.util.List;

public class UserProfile implements Serializable {

    /**
     * userId and roomId are long, and the int fields are 0 when unset.
     */
    private long userId;
    private long roomId;
    private int roomType;
    private int sex;
    private int membership = 0;
    private int age;
    private int coin;
    private String description;
    private int type = 1;
    private int diamond;
    private int supportBoost;
    private int silverCoin;
    private int isOpenDiscount;
    /** 1 shows the customer-service entries */
    private int onlineServiceSwitch;
    /**
     * The String fields have no defaults and are null unless deserialization sets them.
     */
    private String userName;
    private String nationalFlag;
    private String country;
    private String headPic;
    private String voiceUrl;
    private String birthday;
    /**
     * tagIds and album have no initializer and can be null, so callers must check before
     * iterating.
     */
    private List<String> tagIds;
    private List<String> album;
    private List<Object> carouselList;


    public long getRoomId() {
        return roomId;
    }

    public int getCoin() {
        return coin;
    }

    public String getDescription() {
        return description;
    }

    public int getType() {
        return type;
    }

    public String getCountry() {
        return country;
    }

    public String getNationalFlag() {
        return nationalFlag;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public int getAge() {
        return age;
    }

    public int getSex() {
        return sex;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public int getDiamond() {
        return diamond;
    }

    public int getMembership() {
        return membership;
    }

    public List<String> getTagIds() {
        return tagIds;
    }

    public List<String> getAlbum() {
        return album;
    }

    public int getSupportBoost() {
        return supportBoost;
    }

    public int getSilverCoin() {
        return silverCoin;
    }

    public int getIsOpenDiscount() {
        return isOpenDiscount;
    }

    public int getOnlineServiceSwitch() {
        return onlineServiceSwitch;
    }

}
