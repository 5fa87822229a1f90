/*
 * Carries a session's id, count, mode and an optional timestamp, each set in a constructor and
 * only read through getters.
 */
package com.drarivel.android.ui.audio;

public class AudioSessionInfo {
    private long timestamp;
    private int count;
    private int mode;
    private long sessionId;

    /**
     * Leaves timestamp at 0, so getTimestamp cannot tell an unset time from a real zero.
     */
    public AudioSessionInfo(long id, int count, int mode) {
        this.sessionId = id;
        this.count = count;
        this.mode = mode;
    }

    public AudioSessionInfo(long id, int count, int mode, long timestamp) {
        this.sessionId = id;
        this.count = count;
        this.mode = mode;
        this.timestamp = timestamp;
    }

    public long getSessionId() {
        return sessionId;
    }

    public int getCount() {
        return count;
    }

    public int getMode() {
        return mode;
    }

    public long getTimestamp() {
        return timestamp;
    }

}
