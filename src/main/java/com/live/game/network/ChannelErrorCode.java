/*
 * Codes 0 to 6 in declaration order; codec parseBetReply only ever yields Ok or Unknown from this
 * set.
 */
package com.live.game.network;

/**
 * Errors a game reports for a bet or a channel request.
 */
public enum ChannelErrorCode {
    Ok(0),
    Unknown(1),
    InsufficientBalance(2),
    NotBettingPhase(3),
    NotInRoom(4),
    Rpc(5),
    Redis(6);

    public int code;

    ChannelErrorCode(int code) {
        this.code = code;
    }
}
