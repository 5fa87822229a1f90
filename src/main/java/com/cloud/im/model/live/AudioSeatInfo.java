/*
 * Models one seat in an audio room: ids, status codes, timing values and the seated user.
 * fromProto fills it from the protobuf seat message, while createHostSeat builds a local host seat
 * with only its flags and user set.
 */
package com.cloud.im.model.live;

import com.cloud.im.model.IMUser;
import com.cloud.im.proto.PbAudioRoomCommon;

import java.io.Serializable;

public class AudioSeatInfo implements Serializable {
  /**
   * Neither isHost nor isOpen is read from protobuf; only createHostSeat sets them, so a decoded
   * seat keeps both false.
   */
  public boolean isHost; // 是否主播
  public boolean isOpen; // 是否开麦，主播默认开麦状态
  public long roomId; // 房间ID
  public int roomType; // 房间类型
  public long hostId; // 主播ID
  public int seatId; // 麦位ID
  public int status; // 麦位状态
  public int supportMic; // 是否支持连麦
  public String streamId; // 音视频流ID
  public long startTime; // 开始时间
  public long endTime; // 麦位结束时间
  public long leftTime; // 剩余时间
  public IMUser userInfo; // 用户信息


  public static AudioSeatInfo fromProto(PbAudioRoomCommon.AudioSeatInfo seatInfo) {
    if (seatInfo != null) {
      AudioSeatInfo info = new AudioSeatInfo();
      info.roomId = seatInfo.getRoomId();
      info.roomType = seatInfo.getRoomType();
      info.hostId = seatInfo.getHostId();
      info.seatId = seatInfo.getSeatId();
      info.status = seatInfo.getStatus();
      info.supportMic = seatInfo.getSupportMic();
      info.streamId = seatInfo.getStreamId();
      info.startTime = seatInfo.getStartTime();
      info.endTime = seatInfo.getEndTime();
      info.leftTime = seatInfo.getLeftTime();
      // hasUserInfo is checked so an empty seat keeps userInfo null instead of getting a user
      // built from a default message.
      if (seatInfo.hasUserInfo()) {
        info.userInfo = IMUser.fromProto(seatInfo.getUserInfo());
      }
      return info;
    }
    return null;
  }

  /**
   * Sets only the two flags and the user; roomId, seatId, the hostId field and the times stay 0
   * and streamId stays null, so a caller must fill in any it needs.
   */
  public static AudioSeatInfo createHostSeat(long hostId, String nickname, String avatar) {
    AudioSeatInfo audioSeatInfo = new AudioSeatInfo();
    audioSeatInfo.isHost = true;
    // 主播默认开麦状态
    audioSeatInfo.isOpen = true;
    IMUser userInfo = new IMUser();
    userInfo.setUid(hostId);
    userInfo.setNickname(nickname);
    userInfo.setAvatar(avatar);
    audioSeatInfo.userInfo = userInfo;
    return audioSeatInfo;
  }
}
