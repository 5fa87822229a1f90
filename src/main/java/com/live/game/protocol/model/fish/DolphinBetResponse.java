/*
 * parseDolphinBetResponse fills every field but error, which stays 0.
 */
package com.live.game.protocol.model.fish;

public class DolphinBetResponse {
    public int error;
    public long silverBalance;
    public boolean destroy;
    public int odds;
    public long bonusPoint;
}
