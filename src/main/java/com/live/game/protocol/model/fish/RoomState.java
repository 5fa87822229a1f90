/*
 * Holds one value, firstBetIndex, and has no behaviour of its own.
 */
package com.live.game.protocol.model.fish;

public class RoomState {
    public long firstBetIndex;
}
