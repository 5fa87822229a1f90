/*
 * Sums the user's winnings at this table and shows the sum with a plus sign; reset sets the sum
 * back to zero and blanks the label.
 */
package com.live.game.view.sicbo.panel;

import com.live.joystick.core.Label;
import com.live.joystick.core.Node;

/**
 * What the user has won at this table.
 */
public class BonusRecordPanel extends Node {
    private final Label total = new Label();
    private long bonus;

    public static BonusRecordPanel create() {
        BonusRecordPanel panel = new BonusRecordPanel();
        panel.setPosition(90, 380);
        panel.total.setFontSize(28);
        panel.addChild(panel.total);
        return panel;
    }

    public void addBonus(long amount) {
        bonus += amount;
        // Shows the running total, not the last amount: wins of 50 and 30 show +80.
        total.setText("+" + bonus);
    }

    public void reset() {
        bonus = 0;
        total.setText("");
    }
}
