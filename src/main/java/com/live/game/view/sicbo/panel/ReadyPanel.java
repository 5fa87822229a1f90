/*
 * Reuses CountdownPanel's timer and listener unchanged, and is created at the same place as the
 * betting countdown.
 */
package com.live.game.view.sicbo.panel;

/**
 * Counts down the seconds until the next round.
 */
public class ReadyPanel extends CountdownPanel {

    public static ReadyPanel create() {
        ReadyPanel panel = new ReadyPanel();
        panel.setPosition(375, 420);
        return panel;
    }
}
