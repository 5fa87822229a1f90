/*
 * error comes from the parser, bet only from GameNetworkSender.matchBet, and localSeq from the
 * server unless that is 0, when matchBet fills it.
 */
package com.live.game.protocol.model;

/**
 * The reply to a bet: its result code, the balance after it, the amount staked, what it won and
 * the local sequence id it was sent with.
 */
public class BetResult {
    public int error;
    public long balance;
    public long bet;
    public long bonusPoint;
    public long localSeq;
}
