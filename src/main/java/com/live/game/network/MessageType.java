/*
 * Maps message type codes to constants for convert and to names for the bridge, with Unknown
 * standing for any code not listed.
 */
package com.live.game.network;

/**
 * Game message types, sent as the IM frame's command. Codes are even, so a reply's code less one
 * names no request.
 */
public enum MessageType {
    Unknown(0),
    kCreateGameRoomReq(4100),
    kEnterGameReq(4102),
    kExitGameReq(4104),
    kLiveGameHeartbeatReq(4106),
    kGameQueryBalanceReq(4108),
    kSimpleBetReq(4110),
    kMultiBetReq(4112),
    kGameChannel2SvrReq(4114),
    kGameChannelNotifyApp(4116);

    public int code;

    MessageType(int code) {
        this.code = code;
    }

    public static MessageType fromCode(int code) {
        for (MessageType type : values()) {
            // Linear search over the constants; e.g. 4110 gives kSimpleBetReq and 4101 gives
            // Unknown.
            if (type.code == code) {
                return type;
            }
        }
        return Unknown;
    }

    public static String nameOf(int code) {
        // Always returns a name; an unlisted code yields "Unknown".
        return fromCode(code).name();
    }
}
