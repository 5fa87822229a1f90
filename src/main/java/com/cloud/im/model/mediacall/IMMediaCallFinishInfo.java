/*
 * Builds a summary of a call that has ended, such as one that was cancelled, declined or finished,
 * from a chat message. The call details come from the message's MediaCallEntity extension when one
 * is present. The summary can be parcelled between components.
 */
package com.cloud.im.model.mediacall;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.cloud.im.model.message.MediaCallEntity;
import com.cloud.im.model.message.Message2;

public class IMMediaCallFinishInfo implements Parcelable {

    /**
     * Sender of the source message.
     */
    public long fromId;

    /**
     * 提示消息
     */
    public String content;

    /**
     * 语音通话或视频通话
     */
    public MediaType2 mediaType;

    /**
     * 语音通话或视频通话各种操作消息
     */
    public MediaCallFinishType finishType;

    /**
     * 通话时长
     */
    public int duration;

    /**
     * 房间id
     */
    public String roomId;

    /**
     * Message types other than the three call-ending ones leave finishType null. Without extension
     * data, mediaType stays UNKNOWN, duration stays 0 and roomId stays null.
     */
    public static IMMediaCallFinishInfo fromMessage(@NonNull Message2 msg) {
        IMMediaCallFinishInfo result = new IMMediaCallFinishInfo();
        result.fromId = msg.fromId;
        result.content = msg.content;
        result.mediaType = MediaType2.UNKNOWN;
        // Each message type here maps to one finish type: cancel to CANCEL_BY, decline to
        // DECLINE_BY, end to END.
        switch (msg.msgType) {
            case MEDIA_CALL_CANCEL:
                result.finishType = MediaCallFinishType.CANCEL_BY;
                break;
            case MEDIA_CALL_DECLINE:
                result.finishType = MediaCallFinishType.DECLINE_BY;
                break;
            case MEDIA_CALL_END:
                result.finishType = MediaCallFinishType.END;
                break;
            default:
                break;
        }
        if (msg.extensionData != null) {
            // The cast throws ClassCastException if the extension data is any other type.
            MediaCallEntity entity = (MediaCallEntity) msg.extensionData;
            result.mediaType = entity.type;
            result.duration = entity.duration;
            result.roomId = entity.roomId;
        }
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // fromId and roomId are written too, so they survive a parcel round trip.
        dest.writeLong(this.fromId);
        dest.writeString(this.content);
        // Both enums are written as ordinals, with -1 for null, so their declaration order is part
        // of the parcel format.
        dest.writeInt(this.mediaType == null ? -1 : this.mediaType.ordinal());
        dest.writeInt(this.finishType == null ? -1 : this.finishType.ordinal());
        dest.writeInt(this.duration);
        dest.writeString(this.roomId);
    }

    public IMMediaCallFinishInfo() {
    }

    /**
     * Must read fromId, content, mediaType, finishType, duration and roomId in the order written.
     */
    protected IMMediaCallFinishInfo(Parcel in) {
        this.fromId = in.readLong();
        this.content = in.readString();
        int tmpMediaType = in.readInt();
        // An ordinal outside values() throws ArrayIndexOutOfBoundsException.
        this.mediaType = tmpMediaType == -1 ? null : MediaType2.values()[tmpMediaType];
        int tmpFinishType = in.readInt();
        this.finishType = tmpFinishType == -1 ? null : MediaCallFinishType.values()[tmpFinishType];
        this.duration = in.readInt();
        this.roomId = in.readString();
    }

    /**
     * The labels callType and msgType stand for mediaType and finishType.
     */
    @Override
    public String toString() {
        return "IMMediaCallFinishInfo{" +
                "fromId='" + fromId + '\'' +
                "content='" + content + '\'' +
                ", callType=" + mediaType +
                ", msgType=" + finishType +
                ", duration=" + duration +
                ", roomId='" + roomId + '\'' +
                '}';
    }

    public static final Parcelable.Creator<IMMediaCallFinishInfo> CREATOR = new Parcelable.Creator<IMMediaCallFinishInfo>() {
        @Override
        public IMMediaCallFinishInfo createFromParcel(Parcel source) {
            return new IMMediaCallFinishInfo(source);
        }

        @Override
        public IMMediaCallFinishInfo[] newArray(int size) {
            return new IMMediaCallFinishInfo[size];
        }
    };
}
