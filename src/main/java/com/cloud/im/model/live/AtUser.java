/*
 * Maps a mentioned user, by uid and nickname, to and from the protobuf AtUserInfo message.
 */
package com.cloud.im.model.live;

import com.cloud.im.proto.PbLiveMessage;

import java.io.Serializable;

public class AtUser implements Serializable {
  public long uid; // 用户ID
  public String nickname; // 用户昵称

  public AtUser() {

  }

  public AtUser(long uid, String nickname) {
    this.uid = uid;
    // Stores the nickname in display form, so "Tom" becomes "@Tom "; fromProto keeps the nickname
    // exactly as received.
    this.nickname = String.format("@%s ", nickname);
  }

  public static AtUser fromProto(PbLiveMessage.AtUserInfo atUserInfo) {
    if (atUserInfo != null) {
      AtUser atUser = new AtUser();
      atUser.uid = atUserInfo.getUid();
      atUser.nickname = atUserInfo.getNickname();
      return atUser;
    }
    return null;
  }

  /**
   * Sends the nickname as held, so one made by the two-argument constructor goes out with its @
   * and trailing space; null is sent as "".
   */
  public PbLiveMessage.AtUserInfo toProto() {
    return PbLiveMessage.AtUserInfo.newBuilder()
        .setUid(uid)
        .setNickname(nickname == null ? "" : nickname)
        .build();
  }
}
