/*
 * Describes a room member for display: profile text and images, age, seat, role, level, charm and
 * relation flags, all read-only after deserialization.
 */
package com.drarivel.android.network.bean;

import java.io.Serializable;

/**
 * A user as seen from inside a voice room.
 */
public class RoomUserInfo implements Serializable {
    private long userId;
    private String nickname;
    private String avatar;
    private String coverUrl;
    private String countryIcon;
    private String introduction;
    private int age;
    private int roleType;
    /**
     * seatIndex, roleType and levelType are raw ints; nothing here maps them to seats, roles or
     * levels.
     */
    private int seatIndex;
    private int levelType;
    private int charmValue;
    private boolean vip;
    private boolean friend;
    private boolean liked;
    /**
     * With default Gson naming the JSON key is the field name saidHi, not the getter name
     * hasSaidHi, so renaming the field changes which key is read.
     */
    private boolean saidHi;

    public long getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getCountryIcon() {
        return countryIcon;
    }

    public String getIntroduction() {
        return introduction;
    }

    public int getAge() {
        return age;
    }

    public int getRoleType() {
        return roleType;
    }

    public int getSeatIndex() {
        return seatIndex;
    }

    public int getLevelType() {
        return levelType;
    }

    public int getCharmValue() {
        return charmValue;
    }

    public boolean isVip() {
        return vip;
    }

    public boolean isFriend() {
        return friend;
    }

    public boolean isLiked() {
        return liked;
    }

    public boolean hasSaidHi() {
        return saidHi;
    }
}
