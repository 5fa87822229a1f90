/*
 * Starts hidden; show makes it visible and hides it again after SHOW_TIME.
 */
package com.live.game.view.fish.node;

import com.live.joystick.action.DelayAction;
import com.live.joystick.core.Label;
import com.live.joystick.core.Node;

/**
 * Warns for three seconds that a swarm comes.
 */
public class SharkWarning extends Node {
    private static final float SHOW_TIME = 3f;

    public static SharkWarning create() {
        SharkWarning warning = new SharkWarning();
        Label text = new Label();
        text.setFontSize(48);
        text.setText("WARNING");
        warning.addChild(text);
        warning.setVisible(false);
        return warning;
    }

    public void show() {
        setVisible(true);
        // Stopping earlier actions restarts the timer, so after a second show it hides three
        // seconds after the latest call. This also stops any other action on this node.
        stopAllActions();
        runAction(new DelayAction(SHOW_TIME) {
            @Override
            public void onComplete(Node runner) {
                setVisible(false);
            }
        });
    }
}
