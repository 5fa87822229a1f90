/*
 * Owns five SeatPanels in a row and routes data to them. update seats the listed players in order,
 * findSeat looks a player up by id, and setListener hands one listener to every seat.
 */
package com.live.game.view.sicbo.panel;

import com.live.game.protocol.message.sicbo.TopFiveEntry;
import com.live.joystick.core.Node;

import java.util.ArrayList;
import java.util.List;

/**
 * The five seats of the table's top players.
 */
public class TopFivePanel extends Node {
    private final List<SeatPanel> seats = new ArrayList<>();

    public static TopFivePanel create() {
        TopFivePanel panel = new TopFivePanel();
        for (int i = 0; i < 5; i++) {
            SeatPanel seat = new SeatPanel(i);
            // Seats are 90 apart, at x 300, 390, 480, 570 and 660, all at y 560.
            seat.setPosition(300 + i * 90, 560);
            panel.seats.add(seat);
            panel.addChild(seat);
        }
        return panel;
    }

    public void setListener(SeatPanel.SeatListener listener) {
        for (SeatPanel seat : seats) {
            seat.setListener(listener);
        }
    }

    public void update(List<TopFiveEntry> players) {
        for (int i = 0; i < seats.size(); i++) {
            // Seats past the end of the list, or all seats for null, are emptied; players beyond
            // the fifth are ignored.
            seats.get(i).sit(players != null && i < players.size() ? players.get(i) : null);
        }
    }

    public SeatPanel findSeat(long uid) {
        for (SeatPanel seat : seats) {
            // An id of 0 never matches, since empty seats also hold 0.
            if (uid != 0 && seat.getPlayer() == uid) {
                return seat;
            }
        }
        return null;
    }

    public void reset() {
        update(null);
    }
}
