/*
 * Pairs one bet area id with its odds, both plain ints.
 */
package com.live.game.protocol.message.sicbo;

public class BetConfigEntry {
    public int betId;
    public int odds;
}
