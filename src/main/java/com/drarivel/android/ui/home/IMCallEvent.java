/*
 * Notice pairing an int type with a user id and a target IM user, whose constructor parameter is
 * annotated non-null. Getters expose only type and target user, while toString prints all three
 * fields.
 */
package com.drarivel.android.ui.home;

import androidx.annotation.NonNull;

import com.cloud.im.model.IMUser;

/**
 * 影音聊天相关通知
 */
public class IMCallEvent {


    public IMCallEvent(long userId, int type, @NonNull IMUser targetUser) {
        this.type = type;
        this.userId = userId;
        this.targetUser = targetUser;
    }

    private int type;

    private long userId;

    private IMUser targetUser;

    public int getType() {
        return type;
    }

    public IMUser getTargetUser() {
        return targetUser;
    }

    @Override
    public String toString() {
        return "IMCallEvent{" +
                "type=" + type +
                ", userId=" + userId +
                ", targetUser=" + targetUser +
                '}';
    }
}
