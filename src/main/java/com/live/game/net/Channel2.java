/*
 * send and sendResponse give onReceive a packet with error 0 and the body. sendError gives one
 * with the code and text but no body. E.g. sendError(4110, 2, text) reaches onReceive as type 4110
 * with a packet whose errorCode is 2.
 */
package com.live.game.net;

import com.live.game.protocol.codec.MessageCodec;

/**
 * A client's end of a game channel. The game server answers through send, sendResponse and
 * sendError; each answer reaches onReceive as a packet naming its message type and error.
 */
public abstract class Channel2 {

    public abstract void onReceive(int type, byte[] data);

    public void send(int type, byte[] body) {
        onReceive(type, MessageCodec.encode(type, 0, null, body));
    }

    public void sendResponse(int type, byte[] body) {
        send(type, body);
    }

    public void sendError(int type, int errorCode, String message) {
        onReceive(type, MessageCodec.encode(type, errorCode, message, null));
    }
}
