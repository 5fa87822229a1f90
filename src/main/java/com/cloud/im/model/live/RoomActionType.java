/*
 * Room event kinds, each tied to its wire code.
 */
package com.cloud.im.model.live;

import java.io.Serializable;

public enum RoomActionType implements Serializable {
  UNKNOWN(-1), // 未知
  JOIN(1), // 加入
  EXIT(2), // 退出
  END(10000);

  private int code;

  RoomActionType(int code) {
    this.code = code;
  }

  /**
   * Unmatched codes, including 0, return UNKNOWN, whose own code is -1.
   */
  public static RoomActionType fromCode(int roomActionType) {
    for (RoomActionType actionType : RoomActionType.values()) {
      if (roomActionType == actionType.code) {
        return actionType;
      }
    }
    return RoomActionType.UNKNOWN;
  }
}
