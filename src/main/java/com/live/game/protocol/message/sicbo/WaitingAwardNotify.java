/*
 * Plain holder of the top bidder's uid, name and amount, with no logic.
 */
package com.live.game.protocol.message.sicbo;

/**
 * Betting is over; the highest bidder may open the dice.
 */
public class WaitingAwardNotify {
    public long winnerUid;
    public String winnerName;
    public long amount;
}
