/*
 * A plain holder with public fields and no checks. The dice come as a HistoryEntry, and the seats
 * before and after are the two TopFiveEntry lists, lastTopFive and topFive.
 */
package com.live.game.protocol.message.sicbo;

import java.util.List;

/**
 * A round's settlement: the dice, the user's new balance and winnings, what the others won, the
 * seats before and after, and how long the result and the wait for the next round last (seconds).
 */
public class AwardResult {
    public HistoryEntry result;
    public long latestBalance;
    public long myBonus;
    public long otherBonus;
    public List<TopFiveEntry> lastTopFive;
    public List<TopFiveEntry> topFive;
    public int awardTime;
    public int readyTime;
    public int serverStatus;
}
