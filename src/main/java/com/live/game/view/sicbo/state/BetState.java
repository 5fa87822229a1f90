/*
 * Holds the user's betting for the table in one lazily made instance. The chip panel writes the
 * bet amount, placed bets gather in records, and clearRecords at the end of a round turns them
 * into the list that repeat offers next round. confirmRepeat marks that offer used. history keeps
 * the table's results, replaced by setHistory and extended by setResult.
 */
package com.live.game.view.sicbo.state;

import com.live.game.protocol.message.BetEntry;
import com.live.game.protocol.message.sicbo.HistoryEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's betting at the SicBo table: whether bets are taken, the chip, this round's bets, the
 * last round's bets to repeat, and the results so far.
 */
public class BetState {
    /**
     * Made on the first getInstance and dropped by release, so the first getInstance after release
     * starts with empty lists and a zero amount.
     */
    private static BetState instance;
    private final List<BetEntry> records = new ArrayList<>();
    private final List<HistoryEntry> history = new ArrayList<>();
    /**
     * clearRecords replaces it only when there were bets, so a round with no bets keeps the
     * previous round's list to repeat.
     */
    private List<BetEntry> repeatList = new ArrayList<>();
    private boolean enabled;
    private boolean repeated;
    private long betAmount;

    public static synchronized BetState getInstance() {
        if (instance == null) {
            instance = new BetState();
        }
        return instance;
    }

    public static synchronized void release() {
        instance = null;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean canBet() {
        return enabled;
    }

    public void setBetAmount(long betAmount) {
        this.betAmount = betAmount;
    }

    public long getBetAmount() {
        return betAmount;
    }

    public void addBet(BetEntry record) {
        records.add(record);
    }

    /** The last round's bets may be repeated once, while there are any. */
    public boolean isRepeatEnabled() {
        return !repeated && !repeatList.isEmpty();
    }

    public List<BetEntry> getRepeatList() {
        // Returns the held list itself, not a copy.
        return repeatList;
    }

    /** The repeat was taken: its bets are this round's too. */
    public void confirmRepeat() {
        repeated = true;
        // Copies the repeated bets into records, so clearRecords at round end offers them again
        // for the next round.
        records.addAll(repeatList);
    }

    /** The round is over: its bets, if any, are the ones to repeat next. */
    public void clearRecords() {
        if (!records.isEmpty()) {
            // A fresh copy, so clearing records below does not empty it.
            repeatList = new ArrayList<>(records);
        }
        records.clear();
        // Allows the repeat again for the next round.
        repeated = false;
    }

    public void setHistory(List<HistoryEntry> entries) {
        history.clear();
        if (entries != null) {
            history.addAll(entries);
        }
    }

    public void setResult(HistoryEntry result) {
        history.add(result);
    }
}
