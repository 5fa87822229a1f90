/*
 * Text payload with mentioned users, converted both ways with protobuf Text, whose content field
 * holds UTF-8 bytes.
 */
package com.cloud.im.model.live;

import com.cloud.im.util.CheckUtil;
import com.cloud.im.proto.PbLiveMessage;
import com.google.protobuf.ByteString;

import java.util.ArrayList;
import java.util.List;

import javax.validation.constraints.NotNull;

public class TextMessage extends ExtData<PbLiveMessage.Text> {
  public String content;
  public List<AtUser> atUinList;

  public static TextMessage fromProto(PbLiveMessage.Text text) {
    if (text != null) {
      TextMessage textMessage = new TextMessage();
      // The proto keeps content as bytes, which are decoded here as UTF-8.
      textMessage.content = text.getContent().toStringUtf8();
      // The list is always created, so a decoded message has an empty atUinList rather than a null
      // one.
      textMessage.atUinList = new ArrayList<>();
      if (!CheckUtil.isEmpty(text.getAtUserListList())) {
        for (PbLiveMessage.AtUserInfo atUserInfo : text.getAtUserListList()) {
          textMessage.atUinList.add(AtUser.fromProto(atUserInfo));
        }
      }
      return textMessage;
    }
    return null;
  }

  @NotNull
  public PbLiveMessage.Text toProto() {
    PbLiveMessage.Text.Builder builder = PbLiveMessage.Text.newBuilder()
        .setContent(ByteString.copyFromUtf8(content == null ? "" : content));
    if (!CheckUtil.isEmpty(atUinList)) {
      for (AtUser atUser : atUinList) {
        builder.addAtUserList(atUser.toProto());
      }
    }
    return builder.build();
  }
}
