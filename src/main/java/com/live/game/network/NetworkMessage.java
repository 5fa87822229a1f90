/*
 * Filled by MessageConverter.convert, with extra set by GameNetworkSender.matchBet. success is set
 * only when errorCode is 0, and is cleared again if the body fails to parse.
 */
package com.live.game.network;

/**
 * A reply or push as the game reads it: errorCode is the packet's error, code the result the reply
 * itself reports, payload the decoded message and notification a fish push.
 */
public class NetworkMessage {
    public boolean success;
    public int errorCode;
    public int code;
    public Object payload;
    public Object notification;
    /** The local sequence id of the bet a failed reply answers. */
    public Object extra;
}
