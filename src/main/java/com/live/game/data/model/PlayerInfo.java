/*
 * Plain record of a seated player's id, display name and avatar.
 */
package com.live.game.data.model;

/**
 * A player seated at the local SicBo table.
 */
public class PlayerInfo {
    public long uid;
    public String userName;
    public String avatar;
}
