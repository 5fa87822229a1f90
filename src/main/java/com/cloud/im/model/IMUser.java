/*
 * Carries one user's profile and converts it to and from chat messages, media call notifies,
 * audio-room protobufs and the database record. Each conversion copies only the fields its source
 * has, leaving the rest at their defaults (0, false or null). token and vip travel only through
 * the database model.
 */
package com.cloud.im.model;

import com.cloud.im.db.entity.IMUserPO;
import com.cloud.im.model.message.Message2;
import com.cloud.im.model.message.SenderInfo;
import com.cloud.im.proto.PbAudioRoomCommon;
import com.cloud.im.proto.PbMediaCall;

import java.io.Serializable;

/**
 * A user as the IM SDK knows it: the logged-in user, a chat partner (contact) or a room member.
 * Several getters are other names of one field (uid, nickname, avatar, age, user type).
 */
public class IMUser implements Serializable {
    private long uid;
    private String token;
    private String nickname;
    private String avatar;
    private int gender;
    /**
     * Stored as a String, not a number, and also returned by getBirthday. fromNotify fills it from
     * the notify's birthday, so its text depends on where the user came from.
     */
    private String age;
    private String country;
    private String countryIcon;
    private String introduction;
    /**
     * Also returned by getType. It stays 0 unless the source sets it, which fromNotify never does.
     */
    private int userType;
    private boolean vip;
    private int relationType;
    private long currentUserId;

    /**
     * The chat partner of a message: the sender of a received message with its sender info; for a
     * sent message only the partner's id and user type are known.
     */
    public static IMUser fromMessage(Message2 message) {
        IMUser user = new IMUser();
        user.uid = message.convId;
        // convId is the partner's id. When it equals fromId the message was received, so the
        // sender's fields describe the partner. Otherwise the current user sent it, and only
        // toUserType describes the partner, leaving nickname, avatar and the rest null or 0.
        if (message.fromId == message.convId) {
            user.nickname = message.fromNick;
            user.avatar = message.avater;
            user.userType = message.fromUserType;
            // When senderInfo is null, gender stays 0 and age, country and countryIcon stay null.
            SenderInfo info = message.senderInfo;
            if (info != null) {
                user.gender = info.gender;
                user.age = info.age;
                user.country = info.country;
                user.countryIcon = info.countryIcon;
            }
        } else {
            user.userType = message.toUserType;
        }
        return user;
    }

    /** The other party of a media call notify. */
    public static IMUser fromNotify(PbMediaCall.S2CMediaCallNotify notify) {
        // The partner is the notify's sender. Gender and userType are not set here and stay 0.
        IMUser user = new IMUser();
        user.uid = notify.getFromUin();
        user.nickname = notify.getFromNickname();
        user.avatar = notify.getAvatar();
        user.age = notify.getBirthday();
        user.country = notify.getCountry();
        user.countryIcon = notify.getCountryIcon();
        return user;
    }

    /**
     * Protobuf string getters never return null; an unset field reads as an empty string. A user
     * built here therefore has empty strings where fromMessage would leave null.
     */
    public static IMUser fromProto(PbAudioRoomCommon.UserInfo proto) {
        IMUser user = new IMUser();
        user.uid = proto.getUid();
        user.nickname = proto.getNickname();
        user.avatar = proto.getAvatar();
        user.gender = proto.getGender();
        user.age = proto.getAge();
        user.country = proto.getCountry();
        user.countryIcon = proto.getCountryIcon();
        user.userType = proto.getUserType();
        return user;
    }

    public PbAudioRoomCommon.UserInfo toProto() {
        // Protobuf builders throw NullPointerException on null strings, so each nullable String is
        // replaced by an empty one. uid, gender and userType are primitives and need no guard.
        return PbAudioRoomCommon.UserInfo.newBuilder()
                .setUid(uid)
                .setNickname(nickname == null ? "" : nickname)
                .setAvatar(avatar == null ? "" : avatar)
                .setGender(gender)
                .setAge(age == null ? "" : age)
                .setCountry(country == null ? "" : country)
                .setCountryIcon(countryIcon == null ? "" : countryIcon)
                .setUserType(userType)
                .build();
    }

    /**
     * Copies the same ten fields that toDbModel writes, so a round trip keeps them. relationType,
     * introduction and currentUserId are not stored and come back at their defaults.
     */
    public static IMUser fromDbModel(IMUserPO po) {
        IMUser user = new IMUser();
        user.uid = po.getUid();
        user.token = po.getToken();
        user.avatar = po.getAvatar();
        user.nickname = po.getNickname();
        user.gender = po.getGender();
        user.age = po.getAge();
        user.country = po.getCountry();
        user.countryIcon = po.getCountryIcon();
        user.vip = po.isVip();
        user.userType = po.getUserType();
        return user;
    }

    public IMUserPO toDbModel() {
        // Argument order matters: avatar comes before nickname here, unlike the field order. Both
        // are Strings, so swapping them would still compile.
        return new IMUserPO(uid, token, avatar, nickname, gender, age, country, countryIcon, vip, userType);
    }

    public long getUid() {
        return uid;
    }

    public long getUserId() {
        return uid;
    }

    public long getUin() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUserId(long userId) {
        this.uid = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNick() {
        return nickname;
    }

    public String getUserName() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAvatarUrl() {
        return avatar;
    }

    public String getHeadPic() {
        return avatar;
    }

    public String getCover() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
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

    /** The age text doubles as the birthday field of call requests. */
    public String getBirthday() {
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

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public int getUserType() {
        return userType;
    }

    public int getType() {
        return userType;
    }

    public boolean isVip() {
        return vip;
    }

    public int getRelationType() {
        return relationType;
    }

    public void setRelationType(int relationType) {
        this.relationType = relationType;
    }

    public void setCurrentUserId(long currentUserId) {
        this.currentUserId = currentUserId;
    }
}
