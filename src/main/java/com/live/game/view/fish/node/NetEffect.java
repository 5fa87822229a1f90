/*
 * Every net is a plain sized node that removes itself after SHOW_TIME; the three play forms differ
 * only in size and holder.
 */
package com.live.game.view.fish.node;

import com.live.joystick.action.DelayAction;
import com.live.joystick.core.Node;

/**
 * Nets cast where a shot lands or a prize is paid, each shown for a moment.
 */
public class NetEffect extends Node {
    private static final float SHOW_TIME = 0.5f;

    /** The net of a shot with the cannon's style, turned by the cannon's angle. */
    public void play(float x, float y, int style, int kind, int type, float angle) {
        // Size grows with the cannon style: style 0 gives 60, style 3 gives 120.
        show(this, x, y, 60 + style * 20);
    }

    /** A prize's net of the given size at the point, in the given style and colour. */
    public void play(float x, float y, int style, int color, int size) {
        show(this, x, y, size * 10);
    }

    /** A bolt from the exploding eel to a fish it takes. */
    public void play(float fromX, float fromY, float toX, float toY, ExplosionEffect explosion) {
        // The bolt sits on the target inside the explosion node, sized by distance: from (0,0) to
        // (30,40) it is 50.
        show(explosion, toX, toY, (float) Math.hypot(toX - fromX, toY - fromY));
    }

    /** Keeps the dolphin swimming with the nets. */
    public void track(Dolphin dolphin) {
        // Makes the dolphin a child of this node; the dolphin detaches itself when its swim ends.
        addChild(dolphin);
    }

    private static void show(Node holder, float x, float y, float size) {
        Node net = new Node();
        net.setSize(size, size);
        net.setAnchor(0.5f, 0.5f);
        net.setPosition(x, y);
        holder.addChild(net);
        net.runAction(new DelayAction(SHOW_TIME) {
            @Override
            public void onComplete(Node runner) {
                runner.removeFromParent();
            }
        });
    }
}
