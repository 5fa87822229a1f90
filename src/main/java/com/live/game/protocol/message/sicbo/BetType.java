/*
 * Each area's code equals its declaration order: big 0, small 1, panther 2.
 */
package com.live.game.protocol.message.sicbo;

/**
 * SicBo bet areas: big (11 to 17), small (4 to 10) and panther (a triple).
 */
public enum BetType {
    kBetBig(0),
    kBetSmall(1),
    kBetPanther(2);

    public int code;

    BetType(int code) {
        this.code = code;
    }
}
