/*
 * Top-level packet kinds keyed by their numeric protocol code.
 */
package com.cloud.im.model.message2;

public enum PacketType {
    MESSAGE(160),
    MEDIA_CALL(170),
    SYS_MESSAGE(180),
    INSTRUCTION(181),
    PAY_NOTIFY(182),
    Unknown(0),
    ;

    private final int code;

    PacketType(int code) {
        this.code = code;
    }

    /**
     * Codes with no match, such as 0 or 200, return Unknown.
     */
    public static PacketType fromCode(int code) {
        for (PacketType value : PacketType.values()) {
            if (code == value.code) {
                return value;
            }
        }
        return Unknown;
    }
}
