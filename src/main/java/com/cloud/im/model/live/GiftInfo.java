/*
 * Decodes a gift description from protobuf AudioGiftInfo: identity, display assets, type, flags,
 * price, lucky-gift link, scene and count.
 */
package com.cloud.im.model.live;

import com.cloud.im.proto.PbAudioRoomCommon;

public class GiftInfo extends ExtData<PbAudioRoomCommon.AudioGiftInfo> {
  public int giftId; // 礼物ID
  public String name; // 礼物名称
  public String image; // 礼物图片URL
  public String effect; // 礼物动画URL
  public GiftType giftType; // 礼物类型
  public boolean isGlobal; // 是否全服可见
  public boolean hasMusic; // 是否有音乐
  public int price; // 礼物价格
  public boolean isLuck; // 是否是幸运礼物
  public String luckDeepLink; // 幸运礼物deeplink
  public int scene; // 送礼场景
  public int num; //送礼物数量


  /**
   * Null input returns null; otherwise each field is copied one to one, with the proto's type code
   * turned into a GiftType.
   */
  public static GiftInfo fromProto(PbAudioRoomCommon.AudioGiftInfo giftInfo) {
    if (giftInfo != null) {
      GiftInfo info = new GiftInfo();
      info.giftId = giftInfo.getGiftId();
      info.name = giftInfo.getName();
      info.image = giftInfo.getImage();
      info.effect = giftInfo.getEffect();
      // Code 1 maps to NORMAL and code 2 to ANIM; any other code, including 0, becomes UNKNOWN.
      info.giftType = GiftType.fromCode(giftInfo.getType());
      info.isGlobal = giftInfo.getIsGlobal();
      info.hasMusic = giftInfo.getHasMusic();
      info.price = giftInfo.getPrice();
      info.isLuck = giftInfo.getIsLuck();
      info.luckDeepLink = giftInfo.getLuckDeepLink();
      info.scene = giftInfo.getScene();
      info.num = giftInfo.getNum();
      return info;
    }
    return null;
  }
}
