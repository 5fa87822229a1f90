// Stand-in for the games' engine (com.live.joystick): a node that can be switched off for touches
// (enabled) or for frames and touches both (active).
package com.live.joystick.core;

public abstract class GameWidget extends Node {
    private boolean enabled = true;
    private boolean active = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Called when the widget as a whole is switched on or off. */
    public void onEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    protected boolean isActive() {
        return active;
    }

    @Override
    boolean dispatchTouch(TouchEvent event) {
        return enabled && super.dispatchTouch(event);
    }
}
