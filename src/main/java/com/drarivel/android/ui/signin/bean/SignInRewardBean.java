/*
 * Holds one reward entry (id, currency type and award amount) along with a signed flag that is set
 * locally.
 */
package com.drarivel.android.ui.signin.bean;

import java.io.Serializable;

public class SignInRewardBean implements Serializable {

    private int id;
    private int currencyType;
    private int award;
    /**
     * Being transient, signed is skipped by Java serialization and reads false after deserializing
     * until setSigned is called again.
     */
    private transient boolean signed;

    public int getId() {
        return id;
    }

    public int getCurrencyType() {
        return currencyType;
    }

    public int getAward() {
        return award;
    }

    public boolean isSigned() {
        return signed;
    }

    public void setSigned(boolean signed) {
        this.signed = signed;
    }

    @Override
    public String toString() {
        return "SignInRewardBean{" +
                "id=" + id +
                ", currencyType=" + currencyType +
                ", award=" + award +
                ", isSign=" + signed +
                '}';
    }
}
