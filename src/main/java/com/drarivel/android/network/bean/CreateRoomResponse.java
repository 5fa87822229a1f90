/*
 * Holds a room id and room type mapped from the JSON keys roomId and roomType by Gson, and prints
 * both in toString.
 */
package com.drarivel.android.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CreateRoomResponse implements Serializable {

    @SerializedName("roomId")
    private long roomId;

    @SerializedName("roomType")
    private int roomType;       //房间类型：1-KTV房间可用，2-用户语音房可用，用于识别成功后进入哪个房间

    public CreateRoomResponse() {

    }

    /**
     * roomId is a long, so ids beyond the int range are kept whole; it reads 0 when the key is
     * absent.
     */
    public long getRoomId() {
        return roomId;
    }

    public int getRoomType() {
        return roomType;
    }

    @Override
    public String toString() {
        return "CreateRoomResponse{" +
                "roomId=" + roomId +
                ", roomType=" + roomType +
                '}';
    }
}
