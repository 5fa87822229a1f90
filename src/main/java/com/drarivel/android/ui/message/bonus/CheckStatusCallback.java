/*
 * Receives whether a bonus task is enabled and the weekly value.
 */
package com.drarivel.android.ui.message.bonus;

public interface CheckStatusCallback {
    void onCheckStatusResult(boolean hasBonusTask, int weekly);
}
