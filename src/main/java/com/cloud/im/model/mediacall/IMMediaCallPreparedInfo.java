/*
 * Describes an outgoing call once the server has prepared it. The profile fields come from a given
 * IMUser, and the media type and room come from the server response. It can be parcelled between
 * components.
 */
package com.cloud.im.model.mediacall;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.cloud.im.model.IMUser;
import com.cloud.im.proto.PbMediaCall;

public class IMMediaCallPreparedInfo implements Parcelable {

    public long fromUin;

    /**
     * 昵称
     */
    public String fromNickname;

    /**
     * 头像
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
     * With a null imUser the profile fields keep their defaults, 0 and null, while mediaType and
     * roomId are still set.
     */
    public static IMMediaCallPreparedInfo fromProto(@NonNull PbMediaCall.S2CMediaCallRsp proto, IMUser imUser) {
        IMMediaCallPreparedInfo result = new IMMediaCallPreparedInfo();
        if (imUser != null) {
            result.fromUin = imUser.getUin();
            result.fromNickname = imUser.getNickname();
            result.avatar = imUser.getAvatar();
            result.age = imUser.getAge();
            result.country = imUser.getCountry();
            result.countryIcon = imUser.getCountryIcon();
        }
        // Unknown codes become MediaType2.UNKNOWN.
        result.mediaType = MediaType2.fromCode(proto.getMediaType());
        result.roomId = proto.getRoomId();
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.fromUin);
        dest.writeString(this.fromNickname);
        dest.writeString(this.avatar);
        dest.writeString(this.age);
        dest.writeString(this.country);
        dest.writeString(this.countryIcon);
        // Ordinal with -1 for null, so MediaType2's order is part of the parcel format.
        dest.writeInt(this.mediaType == null ? -1 : this.mediaType.ordinal());
        dest.writeString(this.roomId);
    }

    public IMMediaCallPreparedInfo() {
    }

    /**
     * Reads in the exact order writeToParcel writes.
     */
    protected IMMediaCallPreparedInfo(Parcel in) {
        this.fromUin = in.readLong();
        this.fromNickname = in.readString();
        this.avatar = in.readString();
        this.age = in.readString();
        this.country = in.readString();
        this.countryIcon = in.readString();
        int tmpMediaType = in.readInt();
        this.mediaType = tmpMediaType == -1 ? null : MediaType2.values()[tmpMediaType];
        this.roomId = in.readString();
    }

    public static final Parcelable.Creator<IMMediaCallPreparedInfo> CREATOR = new Parcelable.Creator<IMMediaCallPreparedInfo>() {
        @Override
        public IMMediaCallPreparedInfo createFromParcel(Parcel source) {
            return new IMMediaCallPreparedInfo(source);
        }

        @Override
        public IMMediaCallPreparedInfo[] newArray(int size) {
            return new IMMediaCallPreparedInfo[size];
        }
    };
}
