/*
 * Host-side operations the game asks for: bitmap loading, coin exchange, selections, messages,
 * bets, bet level, auto-betting and settlement. Most of them are keyed by room id, and
 * GameController calls them on the UI thread.
 */
package com.live.game;

import java.util.List;

public interface GameCallback {
    void registerListener(String icon, BitmapListener bitmapListener);

    void exchangeSilverCoin(long roomId);

    void submitSelections(long roomId, int index, List<Integer> keys);

    void sendMessage(long roomId, int code, String payload);

    void placeBet(long roomId, int index, long score, int count);

    void placeBetItem(long roomId, long betId, long score, GameItem item);

    void clearBets(long roomId);

    void setBetLevel(int index);

    void cancelBet(long id);

    void setAutoBetting(boolean enabled);

    boolean isRunning();

    void settle();
}
