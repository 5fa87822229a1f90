/*
 * Five table phases numbered 0 to 4 in declaration order; there is no lookup from a code back to
 * its phase.
 */
package com.live.game.protocol.message.sicbo;

public enum TableStatus {
    kSicUnready(0),
    kSicBet(1),
    kSicWaitAward(2),
    kSicAward(3),
    kSicAnimation(4);

    public int code;

    TableStatus(int code) {
        this.code = code;
    }
}
