/*
 * System notice kinds with integer codes: one for being blocked and three for stages of an anchor
 * task.
 */
package com.cloud.im.model.type;

import java.io.Serializable;

public enum SysNoticeType implements Serializable {
    BLOCKED(1),
    ANCHOR_TASK_START(101),
    ANCHOR_TASK_EXPIRED(102),
    ANCHOR_TASK_COMPLETED(103),
    UnKnown(-1),
    ;

    private final int code;

    SysNoticeType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * An unmatched code, e.g. 104, returns UnKnown with code -1, so a lookup never returns null.
     */
    public static SysNoticeType fromCode(int code) {
        for (SysNoticeType value : SysNoticeType.values()) {
            if (code == value.code) {
                return value;
            }
        }
        return UnKnown;
    }

}
