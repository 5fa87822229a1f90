/*
 * Carries the caller's id, media type and room id from a server ack of a call notify, and passes
 * them between Android components as a Parcelable.
 */
package com.cloud.im.model.mediacall;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.cloud.im.proto.PbMediaCall;

public class IMMediaCallAcceptedInfo implements Parcelable {

    /**
     * 用户id
     */
    public long fromUin;

    /**
     * 通话类型：语音/视频
     */
    public MediaType2 mediaType;

    /**
     * 房间id
     */
    public String roomId;

    /**
     * Media codes that MediaType2 does not know become UNKNOWN, not null.
     */
    public static IMMediaCallAcceptedInfo fromProto(@NonNull PbMediaCall.S2CMediaCallNtyAckRsp proto) {
        IMMediaCallAcceptedInfo result = new IMMediaCallAcceptedInfo();
        result.fromUin = proto.getFromUin();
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
        // The parcel holds the enum ordinal, not its protocol code, with -1 for null. Reordering
        // MediaType2 constants would therefore misread parcels that were written before the
        // change.
        dest.writeInt(this.mediaType == null ? -1 : this.mediaType.ordinal());
        dest.writeString(this.roomId);
    }

    public IMMediaCallAcceptedInfo() {
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them.
     */
    protected IMMediaCallAcceptedInfo(Parcel in) {
        this.fromUin = in.readLong();
        int tmpMediaType = in.readInt();
        this.mediaType = tmpMediaType == -1 ? null : MediaType2.values()[tmpMediaType];
        this.roomId = in.readString();
    }

    public static final Parcelable.Creator<IMMediaCallAcceptedInfo> CREATOR = new Parcelable.Creator<IMMediaCallAcceptedInfo>() {
        @Override
        public IMMediaCallAcceptedInfo createFromParcel(Parcel source) {
            return new IMMediaCallAcceptedInfo(source);
        }

        @Override
        public IMMediaCallAcceptedInfo[] newArray(int size) {
            return new IMMediaCallAcceptedInfo[size];
        }
    };
}
