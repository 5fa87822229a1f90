/*
 * Animates a card turning over about its vertical axis in two 150 ms halves.
 */
package com.drarivel.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A card that turns over on its vertical axis to show its face.
 */
public class FlipView extends FrameLayout {

    private static final long HALF_TURN_MS = 150;

    public FlipView(Context context) {
        super(context);
    }

    public FlipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Turns edge-on, then comes back from the other side.
     */
    public void flip() {
        // At 90 degrees the card is edge-on and unseen. Jumping to -90 there lets the second half
        // end face-on without ever showing the card mirrored, for a turn of 300 ms in all.
        animate().rotationY(90).setDuration(HALF_TURN_MS).withEndAction(() -> {
            setRotationY(-90);
            animate().rotationY(0).setDuration(HALF_TURN_MS);
        });
    }
}
