package com.live.game.view.sicbo.panel;

import com.live.game.protocol.message.sicbo.HistoryEntry;
import com.live.joystick.core.Label;
import com.live.joystick.core.Node;

import java.util.ArrayList;
import java.util.List;

/**
 * The winning areas of the last rounds, newest last.
 */
public class HistoryPanel extends Node {
    private static final int SHOWN = 10;
    private static final String AREAS = "BSP";
    private final List<HistoryEntry> entries = new ArrayList<>();
    private final Label text = new Label();

    public static HistoryPanel create() {
        HistoryPanel panel = new HistoryPanel();
        panel.setPosition(600, 380);
        panel.text.setFontSize(24);
        panel.addChild(panel.text);
        return panel;
    }

    public void update(List<HistoryEntry> history) {
        if (history != null) {
            entries.addAll(history);
        }
        while (entries.size() > SHOWN) {
            entries.remove(0);
        }
        StringBuilder shown = new StringBuilder();
        for (HistoryEntry entry : entries) {
            int area = entry.bonusArea == null || entry.bonusArea.isEmpty() ? -1 : entry.bonusArea.get(0);
            shown.append(area >= 0 && area < AREAS.length() ? AREAS.charAt(area) : '?');
        }
        text.setText(shown.toString());
    }

    public void reset() {
        entries.clear();
        text.setText("");
    }
}
