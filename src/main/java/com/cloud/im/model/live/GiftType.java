/*
 * Gift kinds, each tied to its wire code.
 */
package com.cloud.im.model.live;

public enum GiftType {
  NORMAL(1), ANIM(2), UNKNOWN(100);

  private final int code;

  GiftType(int code) {
    this.code = code;
  }


  /**
   * Scans all values; an unmatched code such as 0 gives UNKNOWN.
   */
  public static GiftType fromCode(int n) {
    for (GiftType gt : GiftType.values()) {
      if (n == gt.code) {
        return gt;
      }
    }
    return UNKNOWN;
  }
}
