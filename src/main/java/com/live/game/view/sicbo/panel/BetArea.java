/*
 * Draws one bet area of the SicBo table and forwards touches on it. create checks the bet type
 * against PLACES and builds the area there, with the total near the top, the odds in the middle,
 * the user's own stake near the bottom and a highlight node over all of it. The owner fills the
 * labels through applyConfig, setTotal and addOwnBet, and reset clears them between rounds. A
 * press on the area calls the listener with the area itself.
 */
package com.live.game.view.sicbo.panel;

import com.live.game.protocol.message.sicbo.BetConfigEntry;
import com.live.ui.widget.ScoreDisplay;
import com.live.joystick.core.GameWidget;
import com.live.joystick.core.Label;
import com.live.joystick.core.Node;
import com.live.joystick.core.TouchEvent;

/**
 * A bet area of the table: everyone's total, the user's own stake and the odds. A touch on it
 * places a bet there.
 */
public class BetArea extends GameWidget {
    /** Centre and size of each area, by bet type: big, small, panther. */
    private static final float[][] PLACES = {{140, 270, 240, 120}, {610, 270, 240, 120}, {375, 270, 200, 120}};

    private final int id;
    private final Label totalLabel = new Label();
    private final Label ownLabel = new Label();
    private final Label oddsLabel = new Label();
    private final Node highlight = new Node();
    /**
     * The user's stake this round, summed by addOwnBet and set back to 0 by reset.
     */
    private long own;
    private BetAreaListener listener;

    public interface BetAreaListener {
        void placeBet(BetArea area);
    }

    public static BetArea create(int id) {
        // Returns null for a type outside PLACES, so callers must check; with three places,
        // create(3) gives null.
        return id < 0 || id >= PLACES.length ? null : new BetArea(id);
    }

    /** Where chips on the area go. */
    static float[] centreOf(int id) {
        // Falls back to the big area for an unknown type, so a chip of an odd bet type still lands
        // on the table instead of failing.
        return id < 0 || id >= PLACES.length ? PLACES[0] : PLACES[id];
    }

    private BetArea(int id) {
        this.id = id;
        float[] place = PLACES[id];
        setPosition(place[0], place[1]);
        setSize(place[2], place[3]);
        setAnchor(0.5f, 0.5f);
        highlight.setSize(place[2], place[3]);
        // Labels are placed from the bottom up: with a height of 120 the total sits at y 100, the
        // odds at 60 and the own stake at 20, all at half the width set above.
        addLabel(totalLabel, place[3] - 20);
        addLabel(oddsLabel, place[3] / 2);
        addLabel(ownLabel, 20);
        addChild(highlight);
        // Starts with empty labels and the highlight hidden.
        reset();
    }

    private void addLabel(Label label, float y) {
        label.setFontSize(24);
        label.setPosition(getWidth() / 2, y);
        addChild(label);
    }

    public int getId() {
        return id;
    }

    public void setListener(BetAreaListener listener) {
        this.listener = listener;
    }

    public void applyConfig(BetConfigEntry entry) {
        // Shows 1 to the entry's odds, e.g. 1:2 for odds 2.
        oddsLabel.setText("1:" + entry.odds);
    }

    public void setTotal(long total) {
        totalLabel.setText(ScoreDisplay.formatNumber(total));
    }

    public void addOwnBet(long amount) {
        // Adds to the running stake instead of replacing it, so each placed chip grows the label;
        // reset is the only way back to zero.
        own += amount;
        ownLabel.setText(ScoreDisplay.formatNumber(own));
    }

    public void setHighlight(boolean on) {
        highlight.setVisible(on);
    }

    public void reset() {
        own = 0;
        // The odds label is left as it is, since it comes from the table's config and not from the
        // round.
        totalLabel.setText("");
        ownLabel.setText("");
        setHighlight(false);
    }

    @Override
    protected boolean onTouch(TouchEvent event) {
        // Only the press counts, so one tap places one bet; with no listener the touch is not
        // consumed.
        if (event.getAction() != TouchEvent.ACTION_DOWN || listener == null) {
            return false;
        }
        listener.placeBet(this);
        return true;
    }
}
