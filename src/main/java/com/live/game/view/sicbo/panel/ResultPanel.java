/*
 * Shows a line of text while the table waits for the result and, SHOW_TIME seconds after the last
 * show, calls the listener with the panel. Both public show methods go through the private one,
 * which restarts the delay, so a later show puts off the call. reset hides the panel and cancels a
 * pending call.
 */
package com.live.game.view.sicbo.panel;

import com.live.game.protocol.message.sicbo.TableState;
import com.live.game.protocol.message.sicbo.WaitingAwardNotify;
import com.live.joystick.action.DelayAction;
import com.live.joystick.core.Label;
import com.live.joystick.core.Node;

/**
 * Shown while the table waits for the dice to be opened; once it has shown for a while it tells
 * its listener, so the user, if the highest bidder, opens them.
 */
public class ResultPanel extends Node {
    private static final float SHOW_TIME = 3f;
    private final Label text = new Label();
    private ResultListener listener;

    public interface ResultListener {
        void onResultEnd(ResultPanel panel);
    }

    public static ResultPanel create() {
        ResultPanel panel = new ResultPanel();
        panel.setPosition(375, 150);
        panel.text.setFontSize(28);
        panel.addChild(panel.text);
        panel.setVisible(false);
        return panel;
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    public void show(TableState state) {
        // The table state is not read; any state shows the same placeholder.
        show("...");
    }

    public void show(WaitingAwardNotify waiting) {
        // Shows the winner's name, a space and the amount.
        show(waiting.winnerName + " " + waiting.amount);
    }

    private void show(String shown) {
        text.setText(shown);
        setVisible(true);
        // Cancels the previous delay, so only one onResultEnd call is ever pending.
        stopAllActions();
        runAction(new DelayAction(SHOW_TIME) {
            @Override
            public void onComplete(Node runner) {
                if (listener != null) {
                    listener.onResultEnd(ResultPanel.this);
                }
            }
        });
    }

    public void reset() {
        stopAllActions();
        setVisible(false);
        text.setText("");
    }
}
