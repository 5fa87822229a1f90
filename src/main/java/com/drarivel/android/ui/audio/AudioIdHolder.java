/*
 * Wraps one long id, set in the constructor and only read afterwards.
 */
package com.drarivel.android.ui.audio;

public class AudioIdHolder {
    private long id;

    public AudioIdHolder(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }
}
