/*
 * A widget showing the current bet. setBetRanks supplies the list and the start rank, and
 * getBetAmount reads the bet at that rank. Each press advances the rank, wrapping round, and saves
 * it to the preferences.
 */
package com.live.game.view.fish.node;

import android.content.SharedPreferences;

import com.live.game.event.GameController;
import com.live.joystick.core.GameWidget;
import com.live.joystick.core.Label;
import com.live.joystick.core.TouchEvent;

import java.util.List;

/**
 * The cannon fires at the bet of its rank; a touch on it steps to the next rank and keeps it as
 * the user's choice.
 */
public class Cannon extends GameWidget {
    private final Label betLabel = new Label();
    private List<Long> betRanks;
    private int rank;
    private float angle;

    public Cannon() {
        setSize(120, 100);
        setAnchor(0.5f, 0.5f);
        betLabel.setFontSize(24);
        betLabel.setPosition(60, 20);
        addChild(betLabel);
    }

    public void setBetRanks(List<Long> betRanks, int rank) {
        this.betRanks = betRanks;
        setRank(rank);
    }

    public long getBetAmount() {
        // Gives 0 when there are no ranks, so the label reads 0 until setBetRanks is called.
        return betRanks == null || betRanks.isEmpty() ? 0 : betRanks.get(rank);
    }

    /** The look of the cannon, one per rank up to the fourth. */
    public int getStyle() {
        return Math.min(rank, 3);
    }

    /** Turns to the point; returns the angle in degrees from straight up. */
    public float aimAt(float x, float y) {
        // atan2(dx, dy) measures from the +y axis toward +x: a point straight along +x gives 90,
        // and one along +y gives 0.
        angle = (float) Math.toDegrees(Math.atan2(x - getX(), y - getY()));
        return angle;
    }

    @Override
    protected boolean onTouch(TouchEvent event) {
        if (event.getAction() != TouchEvent.ACTION_DOWN || betRanks == null || betRanks.isEmpty()) {
            return false;
        }
        setRank(rank + 1);
        SharedPreferences prefs = GameController.getInstance().getPreferences();
        if (prefs != null) {
            // The rank is saved after setRank has wrapped it, so the stored value is an index into
            // the current list.
            prefs.edit().putInt("PREF_USER_BETTING_RANK", rank).apply();
        }
        return true;
    }

    private void setRank(int rank) {
        int count = betRanks == null ? 0 : betRanks.size();
        // floorMod wraps both ways: with four ranks, 4 becomes 0 and -1 becomes 3. With no ranks
        // the rank is 0.
        this.rank = count == 0 ? 0 : Math.floorMod(rank, count);
        betLabel.setText(String.valueOf(getBetAmount()));
    }
}
