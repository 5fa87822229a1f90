/*
 * Combines the server's answer on whether a call may go ahead, as an error code and text, with the
 * call's room and its start, end and remaining times. It can be parcelled between components.
 */
package com.cloud.im.model.mediacall;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.cloud.im.util.CheckUtil;
import com.cloud.im.proto.PbCommon;
import com.cloud.im.proto.PbMediaCall;

public class IMMediaCallPermissionInfo implements Parcelable {
    /**
     * UNKNOWN when the response head fails the validity check.
     */
    public MediaCallErrorCode errorCode;

    public String errorDesc;

    public long fromUin;

    public String roomId;

    public long startTime;

    public long endTime;

    /**
     * Copied unchanged from the proto; no unit is converted here.
     */
    public long leftTime;

    /**
     * fromProto never sets this, so it stays 0.0 unless a caller assigns it; it is still
     * parcelled.
     */
    public double ratio;

    /**
     * An invalid head gives UNKNOWN and an empty description, while the call fields are still
     * copied from the proto.
     */
    public static IMMediaCallPermissionInfo fromProto(@NonNull PbMediaCall.S2CMediaCallPermissionRsp proto) {
        IMMediaCallPermissionInfo result = new IMMediaCallPermissionInfo();
        final PbCommon.RspHead rspHead = proto.getRspHead();
        if (CheckUtil.isValidHead(rspHead)) {
            result.errorCode = MediaCallErrorCode.fromCode(rspHead.getCode());
            result.errorDesc = rspHead.getDesc();
        } else {
            result.errorCode = MediaCallErrorCode.UNKNOWN;
            result.errorDesc = "";
        }
        result.fromUin = proto.getFromUin();
        result.roomId = proto.getRoomId();
        result.startTime = proto.getStartTime();
        result.endTime = proto.getEndTime();
        result.leftTime = proto.getLeftTime();
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel layout is: error ordinal (-1 for null), description, caller, room, three
        // times, then ratio. The constructor must read it in the same order.
        dest.writeInt(this.errorCode == null ? -1 : this.errorCode.ordinal());
        dest.writeString(this.errorDesc);
        dest.writeLong(this.fromUin);
        dest.writeString(this.roomId);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        dest.writeLong(this.leftTime);
        dest.writeDouble(this.ratio);
    }

    public IMMediaCallPermissionInfo() {
    }

    /**
     * Mirrors writeToParcel field for field.
     */
    protected IMMediaCallPermissionInfo(Parcel in) {
        int tmpErrorCode = in.readInt();
        this.errorCode = tmpErrorCode == -1 ? null : MediaCallErrorCode.values()[tmpErrorCode];
        this.errorDesc = in.readString();
        this.fromUin = in.readLong();
        this.roomId = in.readString();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        this.leftTime = in.readLong();
        this.ratio = in.readDouble();
    }

    public static final Parcelable.Creator<IMMediaCallPermissionInfo> CREATOR = new Parcelable.Creator<IMMediaCallPermissionInfo>() {
        @Override
        public IMMediaCallPermissionInfo createFromParcel(Parcel source) {
            return new IMMediaCallPermissionInfo(source);
        }

        @Override
        public IMMediaCallPermissionInfo[] newArray(int size) {
            return new IMMediaCallPermissionInfo[size];
        }
    };
}
