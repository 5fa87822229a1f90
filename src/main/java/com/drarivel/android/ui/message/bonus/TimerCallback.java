/*
 * Receives the remaining milliseconds on each countdown tick, then one call at the end.
 */
package com.drarivel.android.ui.message.bonus;

public interface TimerCallback {
    void onTick(long remain);

    void onFinish();
}
