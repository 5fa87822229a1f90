/*
 * A node that shows an odds label, waits SWIM_TIME, then moves to the target, leaves its parent
 * and reports to its listener.
 */
package com.live.game.view.fish.node;

import com.live.joystick.action.DelayAction;
import com.live.joystick.core.Label;
import com.live.joystick.core.Node;

/**
 * A caught dolphin showing its odds; it swims from where it was caught to the reward point and
 * then tells its listener.
 */
public class Dolphin extends Node {
    private static final float SWIM_TIME = 1f;
    private final Label oddsLabel = new Label();
    private Listener listener;

    public interface Listener {
        void onFinished(Dolphin trigger);
    }

    public static Dolphin create() {
        return new Dolphin();
    }

    private Dolphin() {
        setSize(120, 72);
        setAnchor(0.5f, 0.5f);
        oddsLabel.setFontSize(28);
        oddsLabel.setPosition(60, 36);
        addChild(oddsLabel);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setup(int odds, float fromX, float fromY, final float toX, final float toY) {
        oddsLabel.setText("x" + odds);
        setPosition(fromX, fromY);
        // toX and toY are final so the anonymous callback can capture them.
        runAction(new DelayAction(SWIM_TIME) {
            @Override
            public void onComplete(Node runner) {
                setPosition(toX, toY);
                // The dolphin is detached before onFinished runs, so the listener receives a node
                // that no longer has a parent; with no listener it just disappears.
                removeFromParent();
                if (listener != null) {
                    listener.onFinished(Dolphin.this);
                }
            }
        });
    }
}
