/*
 * Pairs a long id with an int count, both set in the constructor and only read afterwards.
 */
package com.drarivel.android.ui.audio;

public class AudioTimedCount {
    private long id;
    private int count;

    public AudioTimedCount(long id, int count) {
        this.id = id;
        this.count = count;
    }

    public long getId() {
        return id;
    }

    public int getCount() {
        return count;
    }
}
