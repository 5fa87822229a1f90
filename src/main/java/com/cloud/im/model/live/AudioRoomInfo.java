/*
 * Represents an audio room's public data and converts it both ways with protobuf AudioRoomInfo,
 * handling the owner's user record through IMUser's own converters.
 */
package com.cloud.im.model.live;

import java.io.Serializable;

import com.cloud.im.model.IMUser;
import com.cloud.im.proto.PbAudioRoomCommon;

public class AudioRoomInfo implements Serializable {
  public long roomId; // 房间ID
  public int roomType; // 房间类型
  public String name; // 房间名称
  public int gameType; // 游戏类型
  public int topicType; // 话题类型
  public String coverFid; // 封面图
  public String countryCode; // 国家
  public int score; // 房间积分
  public IMUser userInfo; // 房主用户信息


  /**
   * Returns null for null input; otherwise copies each scalar field and converts the nested user.
   */
  public static AudioRoomInfo fromProto(PbAudioRoomCommon.AudioRoomInfo roomInfo) {
    if (roomInfo != null) {
      AudioRoomInfo info = new AudioRoomInfo();
      info.roomId = roomInfo.getRoomId();
      info.roomType = roomInfo.getRoomType();
      info.name = roomInfo.getName();
      info.gameType = roomInfo.getGameType();
      info.topicType = roomInfo.getTopicType();
      info.coverFid = roomInfo.getCoverFid();
      info.score = roomInfo.getScore();
      info.countryCode = roomInfo.getCountryCode();
      if (roomInfo.getUserInfo() != null) {
        info.userInfo = IMUser.fromProto(roomInfo.getUserInfo());
      }
      return info;
    }
    return null;
  }

  /**
   * Protobuf string setters reject null, so a null name, cover or country code is sent as ""; the
   * numeric fields go out as stored.
   */
  public PbAudioRoomCommon.AudioRoomInfo toProto() {
    PbAudioRoomCommon.AudioRoomInfo.Builder builder = PbAudioRoomCommon.AudioRoomInfo.newBuilder()
        .setRoomId(roomId)
        .setRoomType(roomType)
        .setName(name == null ? "" : name)
        .setGameType(gameType)
        .setTopicType(topicType)
        .setCoverFid(coverFid == null ? "" : coverFid)
        .setScore(score)
        .setCountryCode(countryCode == null ? "" : countryCode);
    // The user submessage is set only when userInfo is present, and stays unset in the built
    // message otherwise.
    if (userInfo != null) {
      builder.setUserInfo(userInfo.toProto());
    }
    return builder.build();
  }
}
