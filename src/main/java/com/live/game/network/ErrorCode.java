/*
 * Codes 0 to 4; convert treats Ok as success and uses Unknown for unreadable or unparsable
 * packets.
 */
package com.live.game.network;

/**
 * Errors of a game request as a whole, also reported to the host app.
 */
public enum ErrorCode {
    Ok(0),
    Unknown(1),
    NotEnoughCoin(2),
    GameServerError(3),
    GameConnectionFailure(4);

    public int code;

    ErrorCode(int code) {
        this.code = code;
    }
}
