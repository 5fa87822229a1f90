/*
 * Holds a seat state and an action code, either parsed by Gson from JSON or built by fromSeatEvent
 * from an IM live message and its seat action. fromSeatEvent copies the seat's fields one by one
 * into a new SeatInfo. It then uses the action type to choose whose user details go on the seat.
 * Callers must handle a null return when no seat action is given.
 */
package com.drarivel.android.network.bean;

import com.cloud.im.model.live.AudioRoomSeatAction;
import com.cloud.im.model.live.IMLiveMessage;
import com.cloud.im.model.live.SeatActionType;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SeatActionResponse implements Serializable {
    @SerializedName("seatInfo")
    private SeatInfo seatInfo;
    @SerializedName("actionType")
    private int actionType;


    /**
     * The result has a SeatInfo only when seatAction.seatInfo is present; otherwise only
     * actionType is set. seatAction.seatAction must not be null, since its code is read at the
     * end.
     */
    public static SeatActionResponse fromSeatEvent(IMLiveMessage data, AudioRoomSeatAction seatAction) {
        if (seatAction == null) {
            return null;
        }
        SeatActionResponse responseInfo = new SeatActionResponse();
        if (seatAction.seatInfo != null) {
            SeatInfo seatInfo = new SeatInfo();
            seatInfo.setRoomId(seatAction.seatInfo.roomId);
            seatInfo.setSoundMonitor(seatAction.seatInfo.isOpen);
            seatInfo.setSupportMic(seatAction.seatInfo.supportMic);
            seatInfo.setStatus(seatAction.seatInfo.status);
            seatInfo.setSeatId(seatAction.seatInfo.seatId);
            seatInfo.setHostId(seatAction.seatInfo.hostId);
            seatInfo.setStartTime(seatAction.seatInfo.startTime);
            seatInfo.setEndTime(seatAction.seatInfo.endTime);
            seatInfo.setLeftTime(seatAction.seatInfo.leftTime);

            // On GRAB, the seat's user details are taken from the message sender, with age fixed
            // at 0, while the id follows the rule below.
            if (seatAction.seatAction == SeatActionType.GRAB) {
                UserInfo userInfo = new UserInfo();
                userInfo.setUserId(data.fromUin);
                userInfo.setUserName(data.fromNick);
                userInfo.setHeadPic(data.fromAvatar);
                userInfo.setAge(0);
                userInfo.setType(data.fromUserType);
                seatInfo.setUserInfo(userInfo);
                long userId;
                // The seat's own user supplies the id; when the seat has no user the sender's id
                // is used, matching userInfo.
                if (seatAction.seatInfo.userInfo != null) {
                    userId = seatAction.seatInfo.userInfo.getUserId();
                } else {
                    userId = data.fromUin;
                }
                seatInfo.setUserId(userId);
            } else if (seatAction.seatAction == SeatActionType.STAND_UP
                    || seatAction.seatAction == SeatActionType.REMOVE) {
                // the seat is left without a user
            } else {
                // For every other action, UserInfo.fromImUser converts the seat's own user. The id
                // falls back to 0 when the seat has no user, unlike GRAB, which falls back to the
                // sender's id.
                seatInfo.setUserInfo(UserInfo.fromImUser(seatAction.seatInfo.userInfo));
                long userId;
                if (seatAction.seatInfo.userInfo != null) {
                    userId = seatAction.seatInfo.userInfo.getUserId();
                } else {
                    userId = 0;
                }
                seatInfo.setUserId(userId);
            }

            responseInfo.setSeatInfo(seatInfo);
        }
        responseInfo.setActionType(seatAction.seatAction.getCode());

        return responseInfo;
    }

    public SeatInfo getSeatInfo() {
        return seatInfo;
    }

    public void setSeatInfo(SeatInfo seatInfo) {
        this.seatInfo = seatInfo;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }
}
