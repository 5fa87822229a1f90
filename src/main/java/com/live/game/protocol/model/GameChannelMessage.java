/*
 * Built by convert for non-SicBo channel messages; GameNetworkSender.matchBet sets localSeq,
 * overwriting whatever it held.
 */
package com.live.game.protocol.model;

/**
 * A fish game command from a channel reply or push: its selector, its bytes and, for a reply, the
 * local sequence id of the request.
 */
public class GameChannelMessage {
    public int selector;
    public byte[] data;
    public long localSeq;
}
