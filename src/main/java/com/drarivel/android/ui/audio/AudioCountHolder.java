/*
 * Wraps one int, set in the constructor and only read afterwards.
 */
package com.drarivel.android.ui.audio;

public class AudioCountHolder {
    private int value;

    public AudioCountHolder(int value) {
        this.value = value;
    }

    public int getValue(){
        return value;
    }
}
