/*
 * Counts down whole seconds with a repeating one-second timer and calls the listener's
 * initScreenSize when the count reaches zero. start cancels any running count and shows the panel
 * with the starting number, and each tick lowers it by one. stop, or reaching zero, cancels the
 * timer and hides the panel.
 */
package com.live.game.view.sicbo.panel;

import com.live.joystick.action.TimerAction;
import com.live.joystick.core.Label;
import com.live.joystick.core.Node;
import com.live.joystick.core.TimerEvent;

/**
 * Counts down the seconds of betting and tells its listener when they are over.
 */
public class CountdownPanel extends Node implements TimerEvent.Listener {
    private final Label seconds = new Label();
    /**
     * Seconds left. It drops below zero only when start is given zero or less, and the label never
     * shows less than 0.
     */
    private int left;
    private CountdownListener listener;

    public interface CountdownListener {
        /** Betting time is over. */
        void initScreenSize();
    }

    public static CountdownPanel create() {
        CountdownPanel panel = new CountdownPanel();
        panel.setPosition(375, 420);
        return panel;
    }

    protected CountdownPanel() {
        seconds.setFontSize(48);
        addChild(seconds);
        setVisible(false);
    }

    public void setListener(CountdownListener listener) {
        this.listener = listener;
    }

    public void start(int time) {
        // Cancels an earlier count, so two timers never tick at once.
        stop();
        left = time;
        seconds.setText(String.valueOf(left));
        setVisible(true);
        TimerAction timer = new TimerAction(1);
        // The count is ended by stop in onUpdate, not by the timer running out.
        timer.setRepeatCount(-1);
        timer.setListener(this);
        runAction(timer);
    }

    public void stop() {
        stopAllActions();
        setVisible(false);
    }

    @Override
    public void onStart(TimerEvent event) {
    }

    @Override
    public void onUpdate(TimerEvent event) {
        left--;
        seconds.setText(String.valueOf(Math.max(left, 0)));
        // With start(3) the label shows 3, then 2, 1 and 0; the tick that shows 0 hides the panel
        // and calls the listener, three seconds after start.
        if (left <= 0) {
            // Stops before calling the listener, so a listener that starts a new count is not
            // cancelled by this stop.
            stop();
            if (listener != null) {
                listener.initScreenSize();
            }
        }
    }

    @Override
    public void onStop(TimerEvent event) {
    }
}
