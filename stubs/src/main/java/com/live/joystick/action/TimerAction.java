// Stand-in for the games' engine (com.live.joystick): a timer that ticks its listener every
// interval, repeatCount more times after the first or, with -1, until it is removed.
package com.live.joystick.action;

import com.live.joystick.core.TimerEvent;

public class TimerAction extends Action {
    private final float interval;
    private final TimerEvent event = new TimerEvent();
    private int repeatCount;
    private TimerEvent.Listener listener;
    private boolean started;
    private float elapsed;

    public TimerAction(float interval) {
        this.interval = interval;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public void setListener(TimerEvent.Listener listener) {
        this.listener = listener;
    }

    @Override
    protected boolean step(float dt) {
        if (!started) {
            started = true;
            if (listener != null) {
                listener.onStart(event);
            }
        }
        elapsed += dt;
        while (elapsed >= interval) {
            elapsed -= interval;
            event.count++;
            if (listener != null) {
                listener.onUpdate(event);
            }
            if (repeatCount >= 0 && event.count > repeatCount) {
                if (listener != null) {
                    listener.onStop(event);
                }
                return true;
            }
        }
        return false;
    }
}
