/*
 * Starts the config load when the screen is created and routes when it ends. Success and failure
 * both call the same route, so startup never stalls on the config's outcome. Routing picks login
 * or home from stored data, then closes the splash.
 */
package com.drarivel.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.drarivel.android.network.bean.AppConfig;
import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.ui.home.ConfigLoader;
import com.drarivel.android.ui.home.activity.HomeActivity;
import com.drarivel.android.ui.login.activity.LoginActivity;

/**
 * The launcher, also opened by a push click when the app is not running. It loads the client
 * config, then sends a signed-in user (a stored token and profile) to the home screen and anyone
 * else to login; a config that fails to load keeps the one stored before.
 */
public class SplashActivity extends AppCompatActivity implements ConfigLoader.Callback {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is its own callback, so route runs only after the loader reports back one
        // way or the other.
        ConfigLoader.getInstance().loadConfig(this);
    }

    @Override
    public void onConfigLoaded(AppConfig appConfig) {
        route();
    }

    @Override
    public void onConfigFailed() {
        route();
    }

    private void route() {
        // Home needs both a non-empty token and a stored profile; either one missing sends the
        // user to login.
        if (TextUtils.isEmpty(AppPrefs.getInstance().getToken()) || AppPrefs.getInstance().getUserInfo() == null) {
            LoginActivity.start(this);
        } else {
            // a push click's content, when the click started the app, goes on to home
            startActivity(new Intent(this, HomeActivity.class).putExtra("content", getIntent().getStringExtra("content"))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }
        // Runs on both branches, so the splash never stays behind the next screen.
        finish();
    }
}
