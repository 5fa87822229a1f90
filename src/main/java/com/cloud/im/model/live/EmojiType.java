/*
 * Emoji format kinds, each tied to its integer wire code.
 */
package com.cloud.im.model.live;

import java.io.Serializable;

public enum EmojiType implements Serializable {
  UNKNOWN(0),
  SVG(1),
  WEBP(2),
  GIF(3),
  END(10000);

  private int code;

  EmojiType(int code) {
    this.code = code;
  }

  public int getCode() {
    return this.code;
  }

  /**
   * Scans all values in order; a code with no entry, such as 4, returns UNKNOWN.
   */
  public static EmojiType fromCode(int code) {
    for (EmojiType emojiType : EmojiType.values()) {
      if (code == emojiType.code) {
        return emojiType;
      }
    }
    return UNKNOWN;
  }

}
