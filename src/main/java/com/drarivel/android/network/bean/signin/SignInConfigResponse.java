/*
 * Read-only description of the sign-in state: a remind value, whether the user has signed in, the
 * list of rewards for each day and today's place in the monthly cycle. There are no setters and no
 * constructor, so only reflection-based parsing can fill the fields, and callers read them through
 * the getters.
 */
package com.drarivel.android.network.bean.signin;

import com.drarivel.android.ui.signin.bean.SignInRewardBean;

import java.io.Serializable;
import java.util.List;

public class SignInConfigResponse implements Serializable {
    private int remind;
    /**
     * 是否签到
     */
    private boolean isSign;
    /**
     * Nothing initialises this list, so it is null when the response omits it, and callers must
     * check for that before iterating.
     */
    private List<SignInRewardBean> checkinConfig;
    /**
     * 今日处于月度签到的第几天
     */
    private int nday;

    public int getRemind() {
        return remind;
    }

    public boolean isSign() {
        return isSign;
    }

    public List<SignInRewardBean> getCheckinConfig() {
        return checkinConfig;
    }

    public int getNday() {
        return nday;
    }

    @Override
    public String toString() {
        return "SignInConfigResponse{" +
                "remind=" + remind +
                ", isSign=" + isSign +
                ", checkinConfig=" + checkinConfig +
                ", nday=" + nday +
                '}';
    }
}
