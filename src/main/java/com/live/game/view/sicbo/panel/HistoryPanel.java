/*
 * Keeps the last SHOWN results of the table and shows each as one letter of AREAS, picked by its
 * first winning area. update appends the new entries, drops the oldest past SHOWN and rebuilds the
 * text; reset empties both. A release hands the dice of the kept entries to GameController's
 * submitSelections.
 */
package com.live.game.view.sicbo.panel;

import com.live.game.event.GameController;
import com.live.game.protocol.message.sicbo.HistoryEntry;
import com.live.joystick.core.Label;
import com.live.joystick.core.Node;
import com.live.joystick.core.TouchEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * The winning areas of the last rounds, newest last. A tap hands the rounds' dice to the host,
 * newest first, each as 1000 + the three dice as digits (1, 3 and 5 give 1135).
 */
public class HistoryPanel extends Node {
    private static final int SHOWN = 10;
    private static final String AREAS = "BSP";
    /**
     * Oldest first, and at most SHOWN long after each update.
     */
    private final List<HistoryEntry> entries = new ArrayList<>();
    private final Label text = new Label();

    public static HistoryPanel create() {
        HistoryPanel panel = new HistoryPanel();
        panel.setPosition(600, 380);
        panel.setSize(240, 40);
        panel.text.setFontSize(24);
        panel.addChild(panel.text);
        return panel;
    }

    public void update(List<HistoryEntry> history) {
        if (history != null) {
            // The list given is appended to what is already kept, so update expects only rounds
            // not yet passed in.
            entries.addAll(history);
        }
        // Trims from the front: with 8 kept and 4 new, the two oldest go and 10 remain.
        while (entries.size() > SHOWN) {
            entries.remove(0);
        }
        StringBuilder shown = new StringBuilder();
        for (HistoryEntry entry : entries) {
            // A null or empty area list, or an area outside AREAS, shows as '?'; area 1 shows 'S'
            // and area 5 shows '?'.
            int area = entry.bonusArea == null || entry.bonusArea.isEmpty() ? -1 : entry.bonusArea.get(0);
            shown.append(area >= 0 && area < AREAS.length() ? AREAS.charAt(area) : '?');
        }
        text.setText(shown.toString());
    }

    public void reset() {
        entries.clear();
        text.setText("");
    }

    @Override
    protected boolean onTouch(TouchEvent event) {
        // Acts on release only, yet returns true for every action, so the panel claims the whole
        // touch.
        if (event.getAction() == TouchEvent.ACTION_UP) {
            List<Integer> dice = new ArrayList<>();
            for (int i = entries.size() - 1; i >= 0; i--) {
                HistoryEntry entry = entries.get(i);
                // Walks back from the end of the list so the newest round comes first; dice 6, 6
                // and 6 give 1666.
                dice.add(1000 + entry.die1 * 100 + entry.die2 * 10 + entry.die3);
            }
            GameController.getInstance().submitSelections(dice);
        }
        return true;
    }
}
