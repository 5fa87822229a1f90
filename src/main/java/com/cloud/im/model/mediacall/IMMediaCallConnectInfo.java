/*
 * Maps a server call notification into a flat model of the caller's profile, media type, room and
 * duration. It travels as a Parcelable between Android components and can also be serialized,
 * because MediaType2 is itself Serializable.
 */
package com.cloud.im.model.mediacall;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.cloud.im.proto.PbMediaCall;

import java.io.Serializable;

/**
 * Serializable and Parcelable encode separately; a field added here must also be added to both
 * writeToParcel and the Parcel constructor, or the parcel form will drop it.
 */
public class IMMediaCallConnectInfo implements Parcelable, Serializable {
    /**
     * Caller id, copied from the proto's fromUin.
     */
    public long fromUin;

    /**
     * 用户Id
     */
    public long toUin;

    /**
     * 用户昵称
     */
    public String fromNickname;

    /**
     * 用户头像
     */
    public String avatar;

    /**
     * 年龄
     */
    public String age;

    /**
     * 国家
     */
    public String country;

    /**
     * 国家图标地址
     */
    public String countryIcon;

    /**
     * 通话类型：语音/视频
     */
    public MediaType2 mediaType;

    /**
     * 房间id
     */
    public String roomId;

    /**
     * 时长
     */
    public long duration;

    /**
     * The media type is decoded with fromCode, so unknown codes map to UNKNOWN; every other field
     * is copied as is.
     */
    public static IMMediaCallConnectInfo fromProto(@NonNull PbMediaCall.S2CMediaCallNotify proto) {
        IMMediaCallConnectInfo result = new IMMediaCallConnectInfo();
        result.fromUin = proto.getFromUin();
        result.toUin = proto.getToUin();
        result.fromNickname = proto.getFromNickname();
        result.avatar = proto.getAvatar();
        // The age field is filled from the proto's birthday value, unchanged.
        result.age = proto.getBirthday();
        result.country = proto.getCountry();
        result.countryIcon = proto.getCountryIcon();
        result.mediaType = MediaType2.fromCode(proto.getMediaType());
        result.roomId = proto.getRoomId();
        result.duration = proto.getDuration();
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.fromUin);
        dest.writeLong(this.toUin);
        dest.writeString(this.fromNickname);
        dest.writeString(this.avatar);
        dest.writeString(this.age);
        dest.writeString(this.country);
        dest.writeString(this.countryIcon);
        // The ordinal is written with -1 for null and read back with values(), so MediaType2's
        // declaration order is part of the parcel format.
        dest.writeInt(this.mediaType == null ? -1 : this.mediaType.ordinal());
        dest.writeString(this.roomId);
        dest.writeLong(this.duration);
    }

    public IMMediaCallConnectInfo() {
    }

    /**
     * Reads the fields in the same order as writeToParcel; any change to one side must match the
     * other.
     */
    protected IMMediaCallConnectInfo(Parcel in) {
        this.fromUin = in.readLong();
        this.toUin = in.readLong();
        this.fromNickname = in.readString();
        this.avatar = in.readString();
        this.age = in.readString();
        this.country = in.readString();
        this.countryIcon = in.readString();
        int tmpMediaType = in.readInt();
        this.mediaType = tmpMediaType == -1 ? null : MediaType2.values()[tmpMediaType];
        this.roomId = in.readString();
        this.duration = in.readLong();
    }

    public static final Parcelable.Creator<IMMediaCallConnectInfo> CREATOR = new Parcelable.Creator<IMMediaCallConnectInfo>() {
        @Override
        public IMMediaCallConnectInfo createFromParcel(Parcel source) {
            return new IMMediaCallConnectInfo(source);
        }

        @Override
        public IMMediaCallConnectInfo[] newArray(int size) {
            return new IMMediaCallConnectInfo[size];
        }
    };
}
