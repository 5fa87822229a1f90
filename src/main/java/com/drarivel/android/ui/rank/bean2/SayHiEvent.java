/*
 * Immutable event carrying the list position, user id and IMUser of a say-hi. All three are set
 * once in the constructor and only read through getters.
 */
package com.drarivel.android.ui.rank.bean2;

import com.cloud.im.model.IMUser;

/**
 * Posted by a rank row after its say-hi: the row's adapter position (the list header counts, so
 * data rows start at 1), the greeted user's id and the user.
 */
public class SayHiEvent {

    private final int position;
    private final long userId;
    private final IMUser user;

    public SayHiEvent(int position, long userId, IMUser user) {
        this.position = position;
        this.userId = userId;
        this.user = user;
    }

    public int getPosition() {
        return position;
    }

    public long getUserId() {
        return userId;
    }

    public IMUser getUser() {
        return user;
    }
}
