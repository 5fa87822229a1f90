/*
 * Decodes a gift-sending notice into room session, user and gift, converting each with its own
 * fromProto.
 */
package com.cloud.im.model.live;

import com.cloud.im.model.IMUser;
import com.cloud.im.proto.PbLiveMessage;

public class SendGiftInfo extends ExtData<PbLiveMessage.LiveSendGiftNty> {
  public RoomSession roomSession; // 房间信息
  public IMUser userInfo; // 用户信息
  public GiftInfo giftInfo; // 发送的礼物信息

  /**
   * Null input gives null; the class has no toProto, so this payload only decodes.
   */
  public static SendGiftInfo fromProto(PbLiveMessage.LiveSendGiftNty liveSendGiftNty) {
    if (liveSendGiftNty != null) {
      SendGiftInfo sendGiftInfo = new SendGiftInfo();
      if (liveSendGiftNty.getRoomSession() != null) {
        sendGiftInfo.roomSession = RoomSession.fromProto(liveSendGiftNty.getRoomSession());
      }
      if (liveSendGiftNty.getGiftInfo() != null) {
        sendGiftInfo.giftInfo = GiftInfo.fromProto(liveSendGiftNty.getGiftInfo());
      }
      if (liveSendGiftNty.getUserInfo() != null) {
        sendGiftInfo.userInfo = IMUser.fromProto(liveSendGiftNty.getUserInfo());
      }
      return sendGiftInfo;
    }
    return null;
  }
}
