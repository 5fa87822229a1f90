/*
 * Immutable carrier of milliseconds left; LimitedGemsActivity shows it as hours, minutes and
 * seconds and closes at zero or below.
 */
package com.drarivel.android.ui.limited;

/**
 * Posted on every tick of the limited-gems countdown with the milliseconds left, 0 when it ends.
 */
public class CountdownEvent {
    private final long remaining;

    public CountdownEvent(long remaining) {
        this.remaining = remaining;
    }

    public long getRemaining() {
        return remaining;
    }
}
