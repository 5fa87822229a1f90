// Stand-in for the games' engine (com.live.joystick): an invisible area that hands every touch in
// it to its listener.
package com.live.joystick.input;

import com.live.joystick.core.Node;
import com.live.joystick.core.TouchEvent;

public class TouchPanel extends Node {
    private Listener listener;

    public interface Listener {
        boolean onTouch(TouchPanel trigger, TouchEvent event, int pointer);
    }

    public TouchPanel(float width, float height) {
        setSize(width, height);
        setAnchor(0.5f, 0.5f);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected boolean onTouch(TouchEvent event) {
        return listener != null && listener.onTouch(this, event, 0);
    }
}
