/*
 * Shows the round's dice under a cover node the size of the panel; open hides the cover and close
 * shows it again. setResult only sets the dice text, so the dice can be filled in while closed and
 * revealed later by open.
 */
package com.live.game.view.sicbo.panel;

import com.live.game.protocol.message.sicbo.HistoryEntry;
import com.live.joystick.core.Label;
import com.live.joystick.core.Node;

/**
 * The cup over the dice: open it shows the dice of the round.
 */
public class DiceCover extends Node {
    private final Label dice = new Label();
    private final Node cover = new Node();

    public static DiceCover create() {
        DiceCover panel = new DiceCover();
        panel.setSize(160, 100);
        panel.setAnchor(0.5f, 0.5f);
        panel.dice.setFontSize(36);
        panel.dice.setPosition(80, 50);
        panel.cover.setSize(160, 100);
        panel.addChild(panel.dice);
        // The cover is added after the dice, so it is drawn over them.
        panel.addChild(panel.cover);
        return panel;
    }

    public void open() {
        cover.setVisible(false);
    }

    public void close() {
        cover.setVisible(true);
    }

    public void setResult(HistoryEntry result) {
        dice.setText(result.die1 + " " + result.die2 + " " + result.die3);
    }

    public void reset() {
        dice.setText("");
        // Leaves the cover closed, ready for the next round.
        close();
    }
}
