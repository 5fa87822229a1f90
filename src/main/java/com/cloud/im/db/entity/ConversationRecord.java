/*
 * Carries one conversation row as twelve mutable fields with plain accessors and no logic of its
 * own.
 */
package com.cloud.im.db.entity;

/**
 * Row of the conversation table; Conversation.toDbModel/fromDbModel give each field its meaning,
 * IMConversationPODao names its column.
 */
public class ConversationRecord {
    /**
     * id goes to the _id primary key. After an insert, IMConversationPODao writes the SQLite rowid
     * back here, and that rowid equals the bound id.
     */
    private long id;
    private int type;
    private String name;
    private String avatar;
    /**
     * nickname is stored in LAST_MESSAGE_ID, the only indexed column in the table.
     */
    private String nickname;
    private long updatedAt;
    /**
     * signature, age and gender go to LAST_UPDATE_MESSAGE, LAST_UPDATE_STATUS and UNREAD_COUNT
     * respectively.
     */
    private String signature;
    private int age;
    private int gender;
    /**
     * muted is stored in IS_STICKY_TOP as 1 or 0.
     */
    private boolean muted;
    /**
     * city and region fill CONV_SETTINGS and EXT, both nullable TEXT columns.
     */
    private String city;
    private String region;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }
}
