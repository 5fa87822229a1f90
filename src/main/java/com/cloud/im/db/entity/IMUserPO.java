/*
 * Carries one user's profile and session fields as plain mutable values. The all-args constructor
 * and the setters store whatever they receive, with no checks and no derived fields.
 */
package com.cloud.im.db.entity;

/**
 * Row of the user table, keyed by uid.
 */
public class IMUserPO {
    private long uid;
    private String token;
    private String avatar;
    private String nickname;
    private int gender;
    /**
     * age is a String, while gender and userType are ints, so no numeric conversion or range check
     * applies to it.
     */
    private String age;
    private String country;
    private String countryIcon;
    /**
     * The field is named isVip, but its accessors are isVip and setVip, so the bean property is
     * vip.
     */
    private boolean isVip;
    private int userType;

    /**
     * Leaves uid at 0, the strings null and the flag and ints at false or 0 until setters fill
     * them.
     */
    public IMUserPO() {
    }

    /**
     * Arguments are copied as given, so a null token, avatar or nickname stays null.
     */
    public IMUserPO(long uid, String token, String avatar, String nickname, int gender, String age,
                    String country, String countryIcon, boolean isVip, int userType) {
        this.uid = uid;
        this.token = token;
        this.avatar = avatar;
        this.nickname = nickname;
        this.gender = gender;
        this.age = age;
        this.country = country;
        this.countryIcon = countryIcon;
        this.isVip = isVip;
        this.userType = userType;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountryIcon() {
        return countryIcon;
    }

    public void setCountryIcon(String countryIcon) {
        this.countryIcon = countryIcon;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
