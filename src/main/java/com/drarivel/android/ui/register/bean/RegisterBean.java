/*
 * Serializable holder for a registration result: balance, terms and privacy text, a new-user flag,
 * the user profile and a token. Only the user and token have getters, and toString prints every
 * field. Serializing it also needs UserProfile to be serializable.
 */
package com.drarivel.android.ui.register.bean;

import com.drarivel.android.ui.me.bean.UserProfile;

import java.io.Serializable;

public class RegisterBean implements Serializable {
    private double balance;
    private String terms;
    private String privacy;
    private boolean isNewUser;
    private UserProfile user;
    private String token;

    public UserProfile getUser() {
        return user;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "RegisterBean{" +
                "balance=" + balance +
                ", terms='" + terms + '\'' +
                ", privacy='" + privacy + '\'' +
                ", isNewUser=" + isNewUser +
                ", user=" + user +
                ", token='" + token + '\'' +
                '}';
    }
}
