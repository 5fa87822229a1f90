/*
 * Seat event kinds, each tied to its wire code.
 */
package com.cloud.im.model.live;

import java.io.Serializable;

public enum SeatActionType implements Serializable {
  UNKNOWN(0), // 未知
  LOCK(1), // 锁定
  UNLOCK(2), // 取消锁定
  /**
   * REMOVE and STAND_UP share one label but have distinct codes, 3 and 7, so they must be kept
   * apart.
   */
  REMOVE(3), // 下麦
  CLOSE_MIC(4), // 闭麦
  OPEN_MIC(5), // 开麦
  SIT_DOWN(6), // 上麦
  STAND_UP(7), // 下麦
  GRAB(8), // 抢麦
  RENEW(9), // 延长麦位
  END(10000);

  private int code; // 码值

  SeatActionType(int code) {
    this.code = code;
  }

  public int getCode() {
    return this.code;
  }

  /**
   * Unmatched codes, such as 11, return UNKNOWN.
   */
  public static SeatActionType fromCode(int n) {
    for (SeatActionType seatActionType : SeatActionType.values()) {
      if (n == seatActionType.code) {
        return seatActionType;
      }
    }
    return UNKNOWN;
  }
}
