/*
 * Holds an IMUser together with a count and a timestamp. All three are set once in the constructor
 * and only exposed through getters.
 */
package com.drarivel.android.ui.square;

import com.cloud.im.model.IMUser;

public class SquareImItem {
    private int count;
    private long timestamp;
    private IMUser session;

    public SquareImItem(int count, long timestamp, IMUser session) {
        this.count = count;
        this.timestamp = timestamp;
        this.session = session;
    }

    public int getCount() {
        return count;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public IMUser getSession() {
        return session;
    }

}
