/*
 * Call error codes sent by the server, each paired with its numeric protocol code.
 */
package com.cloud.im.model.mediacall;

public enum MediaCallErrorCode {
    UNKNOWN(0),
    INSUFFICIENT_BALANCE(6), // 余额不足
    OTHER_BUSY(7),// 对方忙
    MEDIA_CALL_END(8),// 通话结束
    MEDIA_CALL_START(9),// 通话已开始
    MEDIA_CALL_CANCEL(10),// 通话取消
    NO_PERMISSION_RESPONSE(100), //无权接听
    ;

    private final int code;

    MediaCallErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Linear scan over the constants; a code with no match, such as 5, returns UNKNOWN instead of
     * null.
     */
    public static MediaCallErrorCode fromCode(int code) {
        for (MediaCallErrorCode value : MediaCallErrorCode.values()) {
            if (code == value.code) {
                return value;
            }
        }
        return UNKNOWN;
    }
}
