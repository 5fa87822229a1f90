/*
 * Plain holder of the bettor's uid, the area id, this bet's stake and the running area sum.
 */
package com.live.game.protocol.message.sicbo;

/**
 * A bet someone placed, and the area's total after it.
 */
public class UserBetInfo {
    public long uid;
    public int betId;
    public long usrBet;
    public long betAreaSum;
}
