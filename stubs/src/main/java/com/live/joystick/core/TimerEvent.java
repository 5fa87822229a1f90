// Stand-in for the games' engine (com.live.joystick): what a timer hands its listener.
package com.live.joystick.core;

public class TimerEvent {
    /** How many intervals have passed. */
    public int count;

    public interface Listener {
        void onStart(TimerEvent event);

        void onUpdate(TimerEvent event);

        void onStop(TimerEvent event);
    }
}
