/*
 * User relationship constants with the integer codes that Message2 stores in the record's level
 * column.
 */
package com.cloud.im.model.type;

import java.io.Serializable;

// 用户对应关系
public enum RelationType implements Serializable {
    NORMAL(0),
    FAVORITE(1),
    BLOCK(2),
    FRIEND(3),
    FAN(4),
    UnGet(99),
    UnKnown(-1),
    ;

    private final int code;

    RelationType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Unlike the other enums here, an unmatched code such as 7 returns NORMAL rather than UnKnown,
     * so UnKnown comes back only for its exact code -1.
     */
    public static RelationType fromCode(int code) {
        for (RelationType value : RelationType.values()) {
            if (code == value.code) {
                return value;
            }
        }
        return NORMAL;
    }

}
