// Stand-in for the games' engine (com.live.joystick): calls onFinish on the next frame, or once
// its delay in seconds has passed.
package com.live.joystick.action;

import com.live.joystick.core.Node;

public abstract class CallbackAction extends DelayAction {

    public CallbackAction() {
        super(0);
    }

    public CallbackAction(float delay) {
        super(delay);
    }

    @Override
    public final void onComplete(Node runner) {
        onFinish(runner);
    }

    public abstract void onFinish(Node node);
}
