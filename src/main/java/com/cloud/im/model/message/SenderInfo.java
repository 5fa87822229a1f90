/*
 * A plain serializable holder for a sender's profile data: gender, age, country and its icon,
 * coordinates and level. It has no parsing logic, and toString lists every field.
 */
package com.cloud.im.model.message;

import java.io.Serializable;

/**
 * 扩展字段中的发送用户信息
 */
public class SenderInfo implements Serializable {
    public int gender;
    public String age;
    public String country;
    public String countryIcon;
    /**
     * Coordinates are floats, so they carry less precision than doubles would.
     */
    public float latitude;
    public float longitude;
    public int level;

    @Override
    public String toString() {
        return "MsgSenderInfo{" +
                "gender=" + gender +
                ", age='" + age + '\'' +
                ", country='" + country + '\'' +
                ", countryIcon='" + countryIcon + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", level=" + level +
                '}';
    }
}
