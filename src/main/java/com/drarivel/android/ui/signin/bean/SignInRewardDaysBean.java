/*
 * Carries the check-in reward inside a SignInRewardResponse. SignInRewardDialog reads only
 * getReward, to choose which card image, text and toast to show.
 */
package com.drarivel.android.ui.signin.bean;

import java.io.Serializable;

public class SignInRewardDaysBean implements Serializable {

    private int id;
    private int currencyType;
    private int reward;

    public int getReward() {
        return reward;
    }

    @Override
    public String toString() {
        return "SignInRewardDaysBean{" +
                "id=" + id +
                ", currencyType=" + currencyType +
                ", reward=" + reward +
                '}';
    }


}
