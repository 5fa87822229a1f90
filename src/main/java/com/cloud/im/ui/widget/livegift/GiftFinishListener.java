/*
 * A single callback with no arguments, carrying no gift details.
 */
package com.cloud.im.ui.widget.livegift;

/**
 * Told when a live gift banner has finished its animation.
 */
public interface GiftFinishListener {
    void onGiftAnimateFinished();
}
