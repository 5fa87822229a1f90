/*
 * Wrapper for the reply to a monthly reward claim, exposing one nested reward bean that stays null
 * if the reply omits it.
 */
package com.drarivel.android.network.bean.signin;

import com.drarivel.android.ui.signin.bean.SignInRewardDaysBean;

import java.io.Serializable;

public class SignInRewardResponse implements Serializable {
    /**
     * 月签到领取奖励成功 里面包含的奖品信息
     */
    private SignInRewardDaysBean checkinReward;

    public SignInRewardDaysBean getCheckinReward() {
        return checkinReward;
    }
}
