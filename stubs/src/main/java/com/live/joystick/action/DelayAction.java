// Stand-in for the games' engine (com.live.joystick): calls onComplete once its delay has passed.
package com.live.joystick.action;

import com.live.joystick.core.Node;

public abstract class DelayAction extends Action {
    private final float delay;
    private float elapsed;

    public DelayAction(float delay) {
        this.delay = delay;
    }

    @Override
    protected boolean step(float dt) {
        elapsed += dt;
        if (elapsed < delay) {
            return false;
        }
        onComplete(target);
        return true;
    }

    public abstract void onComplete(Node runner);
}
