/*
 * Result kinds with their integer values; the code field has no getter and the enum has no lookup
 * method.
 */
package com.cloud.im.model.live;

import java.io.Serializable;

public enum ResultCode implements Serializable {
  UNKNOWN(0),
  IMAudioRoomRsp(1),
  END(10000);

  private int code; // 码值

  ResultCode(int code) {
    this.code = code;
  }
}
