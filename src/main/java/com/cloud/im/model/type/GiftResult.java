/*
 * Gift outcome constants, each carrying an integer code set through its constructor.
 */
package com.cloud.im.model.type;

import java.io.Serializable;

public enum GiftResult implements Serializable {
    INSUFFICIENT_BALANCE(1),
    GIFT_SENT_SUCCESS(1),
    Unknown(0);

    private final int code;

    GiftResult(int code) {
        this.code = code;
    }

}
