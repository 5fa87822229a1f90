/*
 * Identifies a user's session in a room by room id, user id and room type, converted both ways
 * with protobuf RoomSession.
 */
package com.cloud.im.model.live;

import java.io.Serializable;

public class RoomSession implements Serializable {
  public long roomId; // 房间ID
  public long uid;
  public int type; // 房间类型

  /**
   * Private no-argument constructor used by fromProto; other callers use the three-argument form.
   */
  private RoomSession() {

  }

  public RoomSession(long roomId, long uid, int type) {
    this.roomId = roomId;
    this.uid = uid;
    this.type = type;
  }

  /**
   * The protobuf type is written fully qualified because it shares the simple name RoomSession
   * with this class.
   */
  public static RoomSession fromProto(com.cloud.im.proto.PbAudioRoomCommon.RoomSession roomSession) {
    if (roomSession != null) {
      RoomSession info = new RoomSession();
      info.roomId = roomSession.getRoomId();
      info.uid = roomSession.getUid();
      info.type = roomSession.getType();
      return info;
    }
    return null;
  }

  /**
   * All three fields are primitives, so no null checks are needed before setting them.
   */
  public com.cloud.im.proto.PbAudioRoomCommon.RoomSession toProto() {
    return com.cloud.im.proto.PbAudioRoomCommon.RoomSession.newBuilder()
        .setRoomId(roomId)
        .setUid(uid)
        .setType(type)
        .build();
  }
}
