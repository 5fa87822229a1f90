/*
 * Invitation to join a room, made of the room info and the invited user ids, converted both ways
 * with protobuf LiveInviteEnterRoom.
 */
package com.cloud.im.model.live;

import com.cloud.im.proto.PbLiveMessage;

import java.util.List;

import javax.validation.constraints.NotNull;

public class InviteEnterRoom extends ExtData<PbLiveMessage.LiveInviteEnterRoom> {
  public AudioRoomInfo roomInfo;
  public List<Long> toUinList;

  public static InviteEnterRoom fromProto(PbLiveMessage.LiveInviteEnterRoom liveInviteEnterRoom) {
    if (liveInviteEnterRoom != null) {
      InviteEnterRoom inviteEnterRoom = new InviteEnterRoom();
      if (liveInviteEnterRoom.getRoomInfo() != null) {
        inviteEnterRoom.roomInfo = AudioRoomInfo.fromProto(liveInviteEnterRoom.getRoomInfo());
      }
      // Takes the list from the protobuf message itself, which cannot be modified, so copy it
      // before adding ids.
      inviteEnterRoom.toUinList = liveInviteEnterRoom.getToUinList();
      return inviteEnterRoom;
    }
    return null;
  }

  @NotNull
  public PbLiveMessage.LiveInviteEnterRoom toProto() {
    PbLiveMessage.LiveInviteEnterRoom.Builder builder = PbLiveMessage.LiveInviteEnterRoom.newBuilder();
    if (roomInfo != null) {
      builder.setRoomInfo(roomInfo.toProto());
    }
    if (toUinList != null) {
      builder.addAllToUin(toUinList);
    }
    return builder.build();
  }
}
