/*
 * Decodes a voice-room switch notice into the room session and an integer status.
 */
package com.cloud.im.model.live;

import com.cloud.im.proto.PbLiveMessage;

public class AudioRoomSwitch extends ExtData<PbLiveMessage.AudioRoomSwitchNty> {
  public RoomSession roomSession; // 房间信息
  public int status; // 开关状态

  /**
   * Returns null for null input; status is copied as the raw int, with no mapping to an enum.
   */
  public static AudioRoomSwitch fromProto(PbLiveMessage.AudioRoomSwitchNty audioRoomSwitchNty) {
    if (audioRoomSwitchNty != null) {
      AudioRoomSwitch audioRoomSwitch = new AudioRoomSwitch();
      if (audioRoomSwitchNty.getRoomSession() != null) {
        audioRoomSwitch.roomSession = RoomSession.fromProto(audioRoomSwitchNty.getRoomSession());
      }
      audioRoomSwitch.status = audioRoomSwitchNty.getStatus();
      return audioRoomSwitch;
    }
    return null;
  }
}
