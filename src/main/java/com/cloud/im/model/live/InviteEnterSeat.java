/*
 * Invitation to take a seat in a room, made of room info, invited user ids and the seat number,
 * converted both ways with protobuf LiveInviteEnterSeat.
 */
package com.cloud.im.model.live;

import com.cloud.im.proto.PbLiveMessage;

import java.util.List;

import javax.validation.constraints.NotNull;

public class InviteEnterSeat extends ExtData<PbLiveMessage.LiveInviteEnterSeat> {
  public AudioRoomInfo roomInfo; // 房间信息
  public List<Long> toUinList; // 邀请的用户列表
  public int seatId;

  public static InviteEnterSeat fromProto(PbLiveMessage.LiveInviteEnterSeat liveInviteEnterSeat) {
    if (liveInviteEnterSeat != null) {
      InviteEnterSeat inviteEnterSeat = new InviteEnterSeat();
      if (liveInviteEnterSeat.getRoomInfo() != null) {
        inviteEnterSeat.roomInfo = AudioRoomInfo.fromProto(liveInviteEnterSeat.getRoomInfo());
      }
      // The list is the protobuf message's own list, which cannot be modified, so copy it before
      // changing it.
      inviteEnterSeat.toUinList = liveInviteEnterSeat.getToUinList();
      // The proto's seatNo is stored as seatId, and toProto writes it back to seatNo.
      inviteEnterSeat.seatId = liveInviteEnterSeat.getSeatNo();
      return inviteEnterSeat;
    }
    return null;
  }

  @NotNull
  public PbLiveMessage.LiveInviteEnterSeat toProto() {
    PbLiveMessage.LiveInviteEnterSeat.Builder builder = PbLiveMessage.LiveInviteEnterSeat.newBuilder();
    if (roomInfo != null) {
      builder.setRoomInfo(roomInfo.toProto());
    }
    if (toUinList != null) {
      builder.addAllToUin(toUinList);
    }
    builder.setSeatNo(seatId);
    return builder.build();
  }
}
