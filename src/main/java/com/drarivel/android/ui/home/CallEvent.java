/*
 * Value object carrying a call's type, user id, target IM user and state, all set by the single
 * constructor and read through getters; none of them is checked or interpreted here.
 */
package com.drarivel.android.ui.home;

import com.cloud.im.model.IMUser;

/**
 * 呼叫事件
 */
public class CallEvent {

    private int type;

    private long userId;

    private IMUser targetUser;

    private int state;

    public CallEvent(int type, long userId, IMUser targetUser, int state) {
        this.type = type;
        this.userId = userId;
        this.targetUser = targetUser;
        this.state = state;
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

    public int getState() {
        return state;
    }
}
