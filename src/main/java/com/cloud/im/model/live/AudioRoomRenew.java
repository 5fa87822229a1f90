/*
 * Decodes a room renewal notice into room session, user and expiry time, converting the nested
 * messages with RoomSession and IMUser.
 */
package com.cloud.im.model.live;

import com.cloud.im.model.IMUser;
import com.cloud.im.proto.PbLiveMessage;

public class AudioRoomRenew extends ExtData<PbLiveMessage.AudioRoomRenewNty> {
  public RoomSession roomSession; // 房间信息
  public IMUser userInfo; // 用户信息
  public long expireTime; // 过期时间

  /**
   * Private, so fromProto is the only way to create one.
   */
  private AudioRoomRenew() {

  }

  public static AudioRoomRenew fromProto(PbLiveMessage.AudioRoomRenewNty audioRoomRenewNty) {
    if (audioRoomRenewNty != null) {
      AudioRoomRenew audioRoomRenew = new AudioRoomRenew();
      if (audioRoomRenewNty.getRoomSession() != null) {
        audioRoomRenew.roomSession = RoomSession.fromProto(audioRoomRenewNty.getRoomSession());
      }
      if (audioRoomRenewNty.getUserInfo() != null) {
        audioRoomRenew.userInfo = IMUser.fromProto(audioRoomRenewNty.getUserInfo());
      }
      audioRoomRenew.expireTime = audioRoomRenewNty.getExpireTime();
      return audioRoomRenew;
    }
    // Null input gives null.
    return null;
  }
}
