/*
 * Wraps a server response head's code and text as a call error that can be parcelled between
 * components.
 */
package com.cloud.im.model.mediacall;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.cloud.im.proto.PbCommon;

public class IMMediaCallErrorInfo implements Parcelable {
    /**
     * 错误码
     */
    public MediaCallErrorCode errorCode;

    /**
     * 错误提示
     */
    public String errorDesc;

    /**
     * Codes missing from MediaCallErrorCode, such as 5, become UNKNOWN.
     */
    public static IMMediaCallErrorInfo fromProto(@NonNull PbCommon.RspHead proto) {
        IMMediaCallErrorInfo result = new IMMediaCallErrorInfo();
        result.errorCode = MediaCallErrorCode.fromCode(proto.getCode());
        result.errorDesc = proto.getDesc();
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the enum ordinal, not the server code, so a parcel is only valid while
        // MediaCallErrorCode keeps its order; -1 stands for null.
        dest.writeInt(this.errorCode == null ? -1 : this.errorCode.ordinal());
        dest.writeString(this.errorDesc);
    }

    public IMMediaCallErrorInfo() {
    }

    /**
     * Reads the code and then the description, matching the write order.
     */
    protected IMMediaCallErrorInfo(Parcel in) {
        int tmpErrorCode = in.readInt();
        this.errorCode = tmpErrorCode == -1 ? null : MediaCallErrorCode.values()[tmpErrorCode];
        this.errorDesc = in.readString();
    }

    public static final Parcelable.Creator<IMMediaCallErrorInfo> CREATOR = new Parcelable.Creator<IMMediaCallErrorInfo>() {
        @Override
        public IMMediaCallErrorInfo createFromParcel(Parcel source) {
            return new IMMediaCallErrorInfo(source);
        }

        @Override
        public IMMediaCallErrorInfo[] newArray(int size) {
            return new IMMediaCallErrorInfo[size];
        }
    };
}
