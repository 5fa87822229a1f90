// Stand-in for the Facebook SDK's sign-in: Facebook cannot be reached from here, so a sign-in
// takes the Facebook account that the device holds (an AccountManager account of type
// com.facebook.auth.login, its user id in the account's "id" user data): onSuccess with its token,
// and its profile becomes the current one. With no such account, onError of the registered
// callback. Signing out clears the current profile.
package com.facebook.login;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;

import java.util.Collection;

public class LoginManager {
    private static final LoginManager instance = new LoginManager();
    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return instance;
    }

    /**
     * The CallbackManager is ignored, while in the SDK the result comes back through it from
     * onActivityResult.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    /**
     * The permissions are ignored and no sign-in screen opens, unlike the SDK.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        AccountManager accounts = AccountManager.get(activity);
        Account[] held = accounts.getAccountsByType("com.facebook.auth.login");
        if (held.length == 0) {
            if (callback != null) {
                callback.onError(new FacebookException("no Facebook account on this device"));
            }
            return;
        }
        String id = accounts.getUserData(held[0], "id");
        if (callback != null) {
            callback.onSuccess(new LoginResult(new AccessToken(id)));
        }
        Profile.setCurrentProfile(new Profile(id, null, null, null, held[0].name, null));
    }

    public void logOut() {
        Profile.setCurrentProfile(null);
    }
}
