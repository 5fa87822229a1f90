/*
 * Decodes a seat event into its action kind, room session and seat, and copies the seat's id into
 * seatId for direct access.
 */
package com.cloud.im.model.live;

import com.cloud.im.proto.PbLiveMessage;

public class AudioRoomSeatAction extends ExtData<PbLiveMessage.AudioRoomSeatAction> {
  public SeatActionType seatAction; // 座位事件
  public RoomSession roomSession; // 房间信息
  public AudioSeatInfo seatInfo; // 座位信息
  public int seatId; // 座位序号

  private AudioRoomSeatAction() {

  }

  public static AudioRoomSeatAction fromProto(PbLiveMessage.AudioRoomSeatAction audioRoomSeatAction) {
    if (audioRoomSeatAction != null) {
      AudioRoomSeatAction roomSeatAction = new AudioRoomSeatAction();
      if (audioRoomSeatAction.getRoomSession() != null) {
        roomSeatAction.roomSession = RoomSession.fromProto(audioRoomSeatAction.getRoomSession());
      }
      // Codes with no matching SeatActionType entry map to UNKNOWN.
      roomSeatAction.seatAction = SeatActionType.fromCode(audioRoomSeatAction.getSeatActionType());
      if (audioRoomSeatAction.getSeatInfo() != null) {
        roomSeatAction.seatInfo = AudioSeatInfo.fromProto(audioRoomSeatAction.getSeatInfo());
        // seatId is copied from the decoded seat so callers can read it without the nested object;
        // it keeps 0 when this branch is skipped.
        roomSeatAction.seatId = roomSeatAction.seatInfo.seatId;
      }
      return roomSeatAction;
    }
    return null;
  }
}
