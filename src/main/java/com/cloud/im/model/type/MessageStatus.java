/*
 * Message delivery and read states, with the integer codes persisted for both messages and
 * conversation summaries.
 */
package com.cloud.im.model.type;

import java.io.Serializable;

// Message status
public enum MessageStatus implements Serializable {

    SEND_SUCC(1),
    SEND_FAIL(2),
    SENDING(16),

    RECV_UNREADED(24),
    RECV_READED(25),

    SEND_READED(32),

    Unknown(0),
    ;

    private final int code;

    MessageStatus(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Codes are matched exactly, e.g. 24 gives RECV_UNREADED and 3 gives Unknown; Unknown's own
     * code 0 also maps to itself.
     */
    public static MessageStatus fromCode(int code) {
        for (MessageStatus value : MessageStatus.values()) {
            if (code == value.code) {
                return value;
            }
        }
        return Unknown;
    }
}
