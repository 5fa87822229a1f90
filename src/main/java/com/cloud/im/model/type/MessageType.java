/*
 * Message type constants with the integer codes persisted in each message record;
 * Message2.fromDbModel compares these codes to choose the payload class to build, and getText
 * switches on the constant. Codes are sparse, so each new type needs a distinct unused code.
 */
package com.cloud.im.model.type;

import java.io.Serializable;

public enum MessageType implements Serializable {
    UNKNOWN(0),
    IMAGE(1),
    VOICE(2),
    DOC_FILE(3),
    VIDEO(4),
    LOCATION(5),
    USER_CARD(6),
    APP_CARD(7),
    PRIVACY_PIC(8),//私密图片
    VIEW_PRIVACY_PIC(9),//查看私密图片
    SYS(10),
    TEXT(12),
    STICKER(13),
    GUIDANCE(14),
    QUESTION(15), // 引导问句
    TYPING(16), // 正在输入
    RECALL(17), // 撤回
    LIKE(19),//点赞
    TYPING_TEXT(20),
    MEDIA_CALL_DECLINE(25),
    MEDIA_CALL_CANCEL(26),
    MEDIA_CALL_END(27),
    SAY_HI(54),    //打招呼
    GIFT(59),
    VIEW_PROFILE(60),//查看个人主页
    VIDEO_PRELOAD(61),
    GIFT_REQUEST(62),//礼物请求
    TIPS(1000),//tips,客户端界面提醒
    Passthrough(10000),
    ;

    private int code;

    MessageType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Linear scan over all constants; a code with no constant, e.g. 11 or 18, returns UNKNOWN, the
     * same constant that code 0 gives.
     */
    public static MessageType fromCode(int code) {
        for (MessageType value : MessageType.values()) {
            if (code == value.code) {
                return value;
            }
        }
        return UNKNOWN;
    }
}
