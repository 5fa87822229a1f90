/*
 * Wrapper for the reply to a sign-in click, exposing one nested status bean that stays null if
 * absent.
 */
package com.drarivel.android.network.bean.signin;

import com.drarivel.android.ui.signin.bean.CheckinStatusBean;

import java.io.Serializable;

public class SignInStatusResponse implements Serializable {
    /**
     * 点击签到实体bean  包含签到状态
     */
    private CheckinStatusBean checkinStatus;

    public CheckinStatusBean getCheckinStatus() {
        return checkinStatus;
    }
}
