/*
 * Conversation chat types with stable integer codes, used when persisting conversations and when
 * deriving a chat type from a message's talk type.
 */
package com.cloud.im.model.type;

import java.io.Serializable;

public enum ChatType implements Serializable {
    SINGLE(1),
    GROUP(2),
    STRANGER(17),
    STRANGER_SINGLE(18),
    SUBSCRIPTION_SINGLE(22),
    Unknown(0),
    ;

    private final int code;

    ChatType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Linear scan over the constants; e.g. 17 gives STRANGER, and any code without a match, such
     * as 3, gives Unknown.
     */
    public static ChatType fromCode(int code) {
        for (ChatType value : ChatType.values()) {
            if (code == value.code) {
                return value;
            }
        }
        return Unknown;
    }
}
