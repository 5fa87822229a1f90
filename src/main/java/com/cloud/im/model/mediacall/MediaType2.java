/*
 * Call media kinds with their protocol codes.
 */
package com.cloud.im.model.mediacall;

import java.io.Serializable;

public enum MediaType2 implements Serializable {
    UNKNOWN(0),
    VOICE(1),
    VIDEO(2),
    ;

    private final int code;

    MediaType2(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Any code other than 0, 1 or 2 gives UNKNOWN; for example, 3 gives UNKNOWN.
     */
    public static MediaType2 fromCode(int code) {
        for (MediaType2 mediaType : MediaType2.values()) {
            if (code == mediaType.code) {
                return mediaType;
            }
        }
        return UNKNOWN;
    }
}
