/*
 * Each play adds its own label to this node, so several prizes can show at once.
 */
package com.live.game.view.fish.node;

import com.live.joystick.action.DelayAction;
import com.live.joystick.core.Label;
import com.live.joystick.core.Node;

/**
 * Shows a prize as "+amount" where it was won, for a second.
 */
public class GoldEffect extends Node {
    private static final float SHOW_TIME = 1f;

    public void play(float x, float y, long amount) {
        Label gold = new Label();
        gold.setFontSize(32);
        gold.setText("+" + amount);
        gold.setPosition(x, y);
        addChild(gold);
        gold.runAction(new DelayAction(SHOW_TIME) {
            @Override
            public void onComplete(Node runner) {
                // Only the label removes itself; the GoldEffect node stays for later prizes.
                runner.removeFromParent();
            }
        });
    }
}
