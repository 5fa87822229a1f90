/*
 * Converts an emoji sent in a room between this model and protobuf Emoji, carrying the content
 * string, seat id and emoji type.
 */
package com.cloud.im.model.live;

import com.cloud.im.proto.PbLiveMessage;

import javax.validation.constraints.NotNull;

public class EmojiInfo extends ExtData<PbLiveMessage.Emoji> {
  public String localPath; // EMOJI本地路径
  public int seatId; //座位id
  public EmojiType emojiType; //表情类型

  public static EmojiInfo fromProto(PbLiveMessage.Emoji emoji) {
    if (emoji != null) {
      EmojiInfo emojiInfo = new EmojiInfo();
      // The protobuf content field is kept in localPath, and toProto writes it back from there.
      emojiInfo.localPath = emoji.getContent();
      emojiInfo.seatId = emoji.getSeatId();
      emojiInfo.emojiType = EmojiType.fromCode(emoji.getEmojiType());
      return emojiInfo;
    }
    return null;
  }

  @NotNull
  public PbLiveMessage.Emoji toProto() {
    return PbLiveMessage.Emoji.newBuilder()
        .setContent(localPath == null ? "" : localPath)
        .setSeatId(seatId)
        .setEmojiType(emojiType.getCode())
        .build();
  }
}
