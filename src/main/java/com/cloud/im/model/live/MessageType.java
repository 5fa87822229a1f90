/*
 * Lists message kinds with their integer wire codes. The codes are sparse: for example 11, 18 and
 * 21 to 24 have no entry.
 */
package com.cloud.im.model.live;

import java.io.Serializable;

public enum MessageType implements Serializable {
  UNKNOWN(0),
  IMAGE(1),
  VOICE(2),
  DOC_FILE(3),
  VIDEO(4),
  LOCATION(5),
  USER_CARD(6),
  APP_CARD(7),
  PRIVACY_PIC(8),
  VIEW_PRIVACY_PIC(9),
  SYS(10),
  TEXT(12),
  STICKER(13),
  GUIDANCE(14),
  QUESTION(15),
  TYPING(16),
  RECALL(17),
  LIKE(19),
  TYPING_TEXT(20),
  MEDIA_CALL_DECLINE(25),
  MEDIA_CALL_CANCEL(26),
  MEDIA_CALL_END(27),
  SAY_HI(54),
  GIFT(59),//送礼物
  VIEW_PROFILE(60),//浏览查看用户信息
  VIDEO_PRELOAD(61),//预加载信号
  GIFT_REQUEST(62),
  /**
   * Codes 70 to 77 form one block of live-room event kinds.
   */
  LIVE_INVITE_ENTER_SEAT(70), // 邀请上麦
  LIVE_INVITE_ENTER_ROOM(71), // 邀请进房
  LIVE_GIFT(72), // 送礼物
  LIVE_AUDIO_ROOM_ACTION(73), // 房间事件
  LIVE_AUDIO_ROOM_SEAT_ACTION(74), //房间中麦位事件
  LIVE_EMOJI(75), // 送表情
  LIVE_AUDIO_ROOM_RENEW(76), // 房间过期事件
  LIVE_AUDIO_ROOM_SWITCH(77), // 语音房开关
  TIPS(1000),
  Passthrough(10000);

  private int code;

  MessageType(int code) {
    this.code = code;
  }

  public int getCode() {
    return this.code;
  }

  /**
   * Scans all values; a code with no entry, such as 11, returns UNKNOWN rather than null, so it
   * cannot be told apart from a real 0.
   */
  public static MessageType fromCode(int code) {
    for (MessageType imMessageType : MessageType.values()) {
      if (code == imMessageType.code) {
        return imMessageType;
      }
    }
    return UNKNOWN;
  }
}
