/*
 * Reply to a shot at the eel, with an error code, silver balance and destroy flag.
 */
package com.live.game.protocol.model.fish;

public class EelBetResponse {
    public int error;
    public long silverBalance;
    public boolean destroy;
}
