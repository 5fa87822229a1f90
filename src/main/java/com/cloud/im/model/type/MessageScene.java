/*
 * Message scene constants whose integer codes the gift payloads store under the JSON key scene.
 */
package com.cloud.im.model.type;

import java.io.Serializable;

// 消息场景类型
public enum MessageScene implements Serializable {
    NORMAL(0),
    MEDIA_CALL(1),
    REQUEST(2),

    UnKnown(-1),
    ;

    private final int code;

    MessageScene(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Any code not listed, e.g. 5, maps to UnKnown (-1), so a lookup never yields null.
     */
    public static MessageScene fromCode(int code) {
        for (MessageScene value : MessageScene.values()) {
            if (code == value.code) {
                return value;
            }
        }
        return UnKnown;
    }
}
