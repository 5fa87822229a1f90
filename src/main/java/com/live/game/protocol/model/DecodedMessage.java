/*
 * Produced by MessageCodec.decode, which sets every field and gives an empty array rather than
 * null for a missing body.
 */
package com.live.game.protocol.model;

/**
 * A game packet: the message type it answers or pushes, its error (0 for none) and the message.
 */
public class DecodedMessage {
    public int type;
    public int errorCode;
    public String errorMessage;
    public byte[] body;
}
