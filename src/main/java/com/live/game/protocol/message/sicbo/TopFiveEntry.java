/*
 * One seated player's id, name, avatar and total bonus, as plain public fields.
 */
package com.live.game.protocol.message.sicbo;

public class TopFiveEntry {
    public long uid;
    public String name;
    public String avatar;
    public long totalBonus;
}
