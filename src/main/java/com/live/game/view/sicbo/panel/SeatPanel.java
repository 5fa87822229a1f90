/*
 * Shows one of the top-five seats: the seated player's name and their last win. sit fills the
 * seat, or clears it for null, and keeps the player's id. A press on a seat with a player calls
 * the listener with the seat, while an empty seat ignores touches.
 */
package com.live.game.view.sicbo.panel;

import com.live.game.protocol.message.sicbo.TopFiveEntry;
import com.live.joystick.core.GameWidget;
import com.live.joystick.core.Label;
import com.live.joystick.core.TouchEvent;

/**
 * A seat of the top five: who sits there and what they won last. A touch on it asks for the
 * player.
 */
public class SeatPanel extends GameWidget {
    private final int seatIndex;
    private final Label name = new Label();
    private final Label bonus = new Label();
    /**
     * 0 marks an empty seat; sit sets it, and both findSeat and onTouch rely on it.
     */
    private long uid;
    private SeatListener listener;

    public interface SeatListener {
        void onSeatUpdated(SeatPanel seat);
    }

    /**
     * Package-private, because seats are made and wired by TopFivePanel.
     */
    SeatPanel(int seatIndex) {
        this.seatIndex = seatIndex;
        setSize(80, 80);
        setAnchor(0.5f, 0.5f);
        name.setFontSize(18);
        name.setPosition(40, 20);
        bonus.setFontSize(20);
        bonus.setPosition(40, 60);
        addChild(name);
        addChild(bonus);
    }

    void setListener(SeatListener listener) {
        this.listener = listener;
    }

    void sit(TopFiveEntry player) {
        uid = player == null ? 0 : player.uid;
        name.setText(player == null ? "" : player.name);
        // A new occupant starts with no win shown.
        bonus.setText("");
    }

    public int getSeatIndex() {
        return seatIndex;
    }

    long getPlayer() {
        return uid;
    }

    /** The player's id, as the host's message carries it. */
    public int getUid() {
        // The cast keeps only the low 32 bits of the stored long.
        return (int) uid;
    }

    public void addBonus(int amount) {
        // Shows only this win and replaces the last one, unlike BonusRecordPanel's running sum.
        bonus.setText("+" + amount);
    }

    @Override
    protected boolean onTouch(TouchEvent event) {
        // A seat with uid 0 is empty, so touching it neither calls the listener nor consumes the
        // touch.
        if (event.getAction() != TouchEvent.ACTION_DOWN || uid == 0 || listener == null) {
            return false;
        }
        listener.onSeatUpdated(this);
        return true;
    }
}
