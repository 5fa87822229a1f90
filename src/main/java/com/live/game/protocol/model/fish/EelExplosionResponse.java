/*
 * Reply to an eel explosion payout, with an error code and the silver balance.
 */
package com.live.game.protocol.model.fish;

public class EelExplosionResponse {
    public int error;
    public long silverBalance;
}
