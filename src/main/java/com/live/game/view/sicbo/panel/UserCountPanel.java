/*
 * Shows the player count and, 30 below it, the last win of the other players; reset blanks both.
 * addBonus replaces the shown amount instead of adding to it, so 20 then 50 shows +50.
 */
package com.live.game.view.sicbo.panel;

import com.live.joystick.core.Label;
import com.live.joystick.core.Node;

/**
 * How many play at the table, and what the others won last.
 */
public class UserCountPanel extends Node {
    private final Label count = new Label();
    private final Label bonus = new Label();

    public static UserCountPanel create() {
        UserCountPanel panel = new UserCountPanel();
        panel.count.setFontSize(24);
        panel.bonus.setFontSize(20);
        panel.bonus.setPosition(0, -30);
        panel.addChild(panel.count);
        panel.addChild(panel.bonus);
        return panel;
    }

    public void update(int users) {
        count.setText(String.valueOf(users));
    }

    public void addBonus(int amount) {
        bonus.setText("+" + amount);
    }

    public void reset() {
        count.setText("");
        bonus.setText("");
    }
}
