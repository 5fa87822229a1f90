/*
 * Conversation talk types with integer codes that Message2 stores in the record's status column
 * and that Conversation uses to derive a ChatType.
 */
package com.cloud.im.model.type;

import java.io.Serializable;

//消息对话类型
public enum TalkType implements Serializable {
    // Chat talk not group
    C2CTalk(1),
    // Chat talk group
    C2GTalk(2),
    // Live talk
    LIVETALK(3),
    UnKnown(-1),
    ;

    private final int code;

    TalkType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Exact-match scan; e.g. 2 gives C2GTalk and 0 gives UnKnown, whose own code is -1.
     */
    public static TalkType fromCode(int code) {
        for (TalkType value : TalkType.values()) {
            if (code == value.code) {
                return value;
            }
        }
        return UnKnown;
    }

}
