/*
 * Read-only result of finishing a sign-in, carrying three int fields that each stay 0 when the
 * response omits them. With no setters or constructor, only reflection-based parsing can fill
 * them, and they are read through the getters and toString.
 */
package com.drarivel.android.network.bean.signin;

import java.io.Serializable;

public class SignInFinishResponse implements Serializable {

    /**
     * 未领取的月度奖励
     */
    private int enableCheckinReward;
    /**
     * 处在月度签到的第几天
     */
    private int nday;
    private int enableDrawReward;

    public int getEnableCheckinReward() {
        return enableCheckinReward;
    }

    public int getNday() {
        return nday;
    }

    public int getEnableDrawReward() {
        return enableDrawReward;
    }

    @Override
    public String toString() {
        return "SignInFinishResponse{" +
                "enableCheckinReward=" + enableCheckinReward +
                ", nday=" + nday +
                ", enableDrawReward=" + enableDrawReward +
                '}';
    }
}
