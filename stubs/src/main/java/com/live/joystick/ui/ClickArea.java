// Stand-in for the games' engine (com.live.joystick): a filled rectangle that reports touches to
// its click listener.
package com.live.joystick.ui;

import com.live.joystick.core.Node;
import com.live.joystick.core.TouchEvent;

public class ClickArea extends Node {
    private int color;
    private OnClickListener listener;

    public interface OnClickListener {
        boolean onClicked(ClickArea clickArea, TouchEvent event, int eventType);
    }

    public ClickArea(float width, float height) {
        setSize(width, height);
        setAnchor(0.5f, 0.5f);
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected boolean onTouch(TouchEvent event) {
        return listener != null && listener.onClicked(this, event, event.getAction());
    }
}
