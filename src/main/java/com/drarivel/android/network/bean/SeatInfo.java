/*
 * Models one seat of a voice room as sent by the server, and converts it into the IM library's
 * AudioSeatInfo through toImSeat. Server fields are bound by @SerializedName, while svgUrl and
 * isSoundMonitor have no annotation and have setters for changing them in code. Setters let
 * callers update a seat in place, and reset empties the occupant while keeping the seat's position
 * and timing.
 */
package com.drarivel.android.network.bean;

import com.drarivel.android.ui.message.MessageConverter;
import com.cloud.im.model.live.AudioSeatInfo;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SeatInfo implements Serializable {

    @SerializedName("roomId")
    private long roomId;
    @SerializedName("userId")
    private long userId;
    @SerializedName("status")
    private int status;     // 座位状态 0-空位，可使用，1-公共区，不可使用-2-不可使用，被锁座，如果位置被使用了，用userId字段来判断

    /**
     * Builds a fresh AudioSeatInfo on each call and copies the room, status, mic, host, seat id
     * and time fields across one by one. originUserId, svgUrl and isSoundMonitor stay on this
     * object, and any field added to this class reaches the IM seat only if it is copied here.
     */
    public AudioSeatInfo toImSeat() {
        AudioSeatInfo seat = new AudioSeatInfo();
        seat.roomId = roomId;
        seat.status = status;
        seat.supportMic = supportMic;
        seat.hostId = hostId;
        seat.seatId = seatId;
        seat.startTime = startTime;
        seat.endTime = endTime;
        seat.leftTime = leftTime;
        // The user is converted only when present; with no userInfo, the IM seat keeps whatever
        // default AudioSeatInfo gives its userInfo.
        if (userInfo != null) {
            seat.userInfo = MessageConverter.toChatMessage(userInfo);
        }
        return seat;
    }

    @SerializedName("supportMic")
    private int supportMic; //是否支持上麦 0-不支持，1-支持
    @SerializedName("hostId")
    private long hostId;

    @SerializedName("originUserId")
    private long originUserId;

    public void setSoundMonitor(boolean soundMonitor) {
        isSoundMonitor = soundMonitor;
    }

    @SerializedName("seatId")
    private int seatId;
    @SerializedName("startTime")
    private long startTime;
    @SerializedName("endTime")
    private long endTime;
    /**
     * startTime, endTime and leftTime are longs copied unchanged into the IM seat, with no unit
     * conversion here.
     */
    @SerializedName("leftTime")
    private long leftTime;

    @SerializedName("userInfo")
    private UserInfo userInfo;

    private String svgUrl;              //虚化头像框

    private boolean isSoundMonitor;         //声音检测

    public SeatInfo() {

    }

    public long getRoomId() {
        return roomId;
    }


    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSupportMic() {
        return supportMic;
    }

    public void setSupportMic(int supportMic) {
        this.supportMic = supportMic;
    }

    public void setHostId(long hostId) {
        this.hostId = hostId;
    }

    public int getSeatId() {
        return seatId;
    }

    public void setSeatId(int seatId) {
        this.seatId = seatId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getLeftTime() {
        return leftTime;
    }

    public void setLeftTime(long leftTime) {
        this.leftTime = leftTime;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getSvgUrl() {
        return svgUrl;
    }

    public void setSvgUrl(String svgUrl) {
        this.svgUrl = svgUrl;
    }

    public boolean isSoundMonitor() {
        return isSoundMonitor;
    }

    @Override
    public String toString() {
        return "SeatInfo{" +
                "roomId=" + roomId +
                ", userId=" + userId +
                ", status=" + status +
                ", supportMic=" + supportMic +
                ", hostId=" + hostId +
                ", originUserId=" + originUserId +
                ", seatId=" + seatId +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", leftTime=" + leftTime +
                ", userInfo=" + userInfo +
                ", svgUrl='" + svgUrl + '\'' +
                ", isSoundMonitor=" + isSoundMonitor +
                '}';
    }

    /**
     * Clears the occupant by nulling userInfo and setting userId and status to 0, then returns
     * this object so the call can be chained. roomId, seatId, supportMic, hostId and the three
     * time fields keep their values.
     */
    public SeatInfo reset(){
        setUserInfo(null);
        setUserId(0);
        setStatus(0);
        return this;
    }
}
