/*
 * Shows a round's three dice for SHOW_TIME seconds, then blanks them and calls its listener.
 * applyResult restarts the delay on each call, so only the latest result ends the show; reset
 * cancels the delay without telling the listener.
 */
package com.live.game.view.sicbo.panel;

import com.live.game.protocol.message.sicbo.HistoryEntry;
import com.live.joystick.action.DelayAction;
import com.live.joystick.core.Label;
import com.live.joystick.core.Node;

/**
 * Shows the dice of a round for a moment, then tells its listener.
 */
public class BonusPanel extends Node {
    private static final float SHOW_TIME = 1.5f;
    private final Label dice = new Label();
    private BonusListener listener;

    public interface BonusListener {
        void onFinished();
    }

    public static BonusPanel create() {
        BonusPanel panel = new BonusPanel();
        panel.setPosition(375, 480);
        panel.dice.setFontSize(40);
        panel.addChild(panel.dice);
        return panel;
    }

    public void setListener(BonusListener listener) {
        this.listener = listener;
    }

    public void applyResult(HistoryEntry result) {
        dice.setText(result.die1 + " " + result.die2 + " " + result.die3);
        // Cancels the delay of an earlier result, so the listener is told once, SHOW_TIME after
        // the newest result.
        stopAllActions();
        runAction(new DelayAction(SHOW_TIME) {
            @Override
            public void onComplete(Node runner) {
                // The dice are cleared before the listener runs, so a listener that shows the next
                // result right away is not blanked.
                dice.setText("");
                if (listener != null) {
                    listener.onFinished();
                }
            }
        });
    }

    public void reset() {
        stopAllActions();
        dice.setText("");
    }
}
