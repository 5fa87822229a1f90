/*
 * Wraps a body in a packet with error 0 and no message, then passes the type to GameBridge.onData
 * both beside the packet and inside it.
 */
package com.live.game.net;

import com.live.GameBridge;
import com.live.game.protocol.codec.MessageCodec;

/**
 * Hands what the in-process game server pushes to the app's game bridge, as a packet of the given
 * type.
 */
public class AppBridge {

    public static void sendToApp(int type, byte[] body) {
        GameBridge.getInstance().onData(type, MessageCodec.encode(type, 0, null, body));
    }
}
