/*
 * A plain snapshot with public fields. Its seats and past rounds reuse TopFiveEntry and
 * HistoryEntry, and both stake lists hold one BetEntry per area id.
 */
package com.live.game.protocol.message.sicbo;

import com.live.game.protocol.message.BetEntry;

import java.util.List;

public class TableState {
    public int tableStatus;
    public int leftTime;
    public int currentUsrNum;
    public int recommendIndex;
    public boolean showPersonInfoOpen;
    public List<TopFiveEntry> topFive;
    public List<HistoryEntry> history;
    /** Everyone's stake on each area. */
    public List<BetEntry> allUsrBet;
    /** The user's own stake on each area. */
    public List<BetEntry> ownBet;
}
