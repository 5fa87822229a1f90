/*
 * Holds a room event decoded from protobuf AudioRoomAction: room id and type, event kind, head
 * count and contribution value.
 */
package com.cloud.im.model.live;

import com.cloud.im.proto.PbLiveMessage;

public class AudioRoomAction extends ExtData<PbLiveMessage.AudioRoomAction> {
  public long roomId; // 房间ID
  public int roomType; // 房间类型
  public RoomActionType roomActionType; // 房间事件
  public int totalPeople; // 房间人数
  public int contribute; // 房间贡献值

  /**
   * Private, so instances come only from fromProto.
   */
  private AudioRoomAction() {
  }

  public static AudioRoomAction fromProto(PbLiveMessage.AudioRoomAction audioRoomAction) {
    if (audioRoomAction != null) {
      AudioRoomAction roomAction = new AudioRoomAction();
      roomAction.roomId = audioRoomAction.getRoomId();
      roomAction.roomType = audioRoomAction.getRoomType();
      // Codes other than those of JOIN, EXIT and END map to RoomActionType.UNKNOWN.
      roomAction.roomActionType = RoomActionType.fromCode(audioRoomAction.getRoomActionType());
      roomAction.totalPeople = audioRoomAction.getTotalPeople();
      roomAction.contribute = audioRoomAction.getContribute();
      return roomAction;
    }
    // Null input gives null, not an empty object.
    return null;
  }
}
