/*
 * Message direction constants with the integer codes that Message2 stores in the record's priority
 * column.
 */
package com.cloud.im.model.type;

import java.io.Serializable;

// Message direction: SEND(1), RECV(2), SYS(3)
public enum MessageDirection implements Serializable {
    SEND(1),
    RECV(2),
    SYS(3),
    Unknown(0),
    ;

    private final int code;

    MessageDirection(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * A code with no match, e.g. 4, returns Unknown, whose own code is 0.
     */
    public static MessageDirection fromCode(int code) {
        for (MessageDirection value : MessageDirection.values()) {
            if (code == value.code) {
                return value;
            }
        }
        return Unknown;
    }
}
