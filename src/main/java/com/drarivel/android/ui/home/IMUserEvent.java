/*
 * Value holding an int type, a user id and a target IM user, set once in the constructor and
 * exposed through three getters.
 */
package com.drarivel.android.ui.home;

import com.cloud.im.model.IMUser;

public class IMUserEvent {

    private int type;

    private long userId;

    private IMUser targetUser;


    public IMUserEvent(int type, long userId, IMUser targetUser) {
        this.type = type;
        this.userId = userId;
        this.targetUser = targetUser;
    }

    public int getType() {
        return type;
    }

    public long getUserId() {
        return userId;
    }

    public IMUser getTargetUser() {
        return targetUser;
    }
}
