/*
 * Plain pair of an area id and the points staked there, both longs.
 */
package com.live.game.protocol.message;

/**
 * A stake on one bet area.
 */
public class BetEntry {
    public long betId;
    public long betPoint;
}
