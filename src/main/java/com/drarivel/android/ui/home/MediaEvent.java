/*
 * Carries a media item's position and user id; only position has a getter, while toString prints
 * both.
 */
package com.drarivel.android.ui.home;

public class MediaEvent {

    private int position;

    private long userId;

    public int getPosition() {
        return position;
    }

    @Override
    public String toString() {
        return "MediaEvent{" +
                "position=" + position +
                ", userId=" + userId +
                '}';
    }
}
