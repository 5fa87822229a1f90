/*
 * Process-wide singleton that passes a given float window the application context to show itself;
 * a null window is ignored.
 */
package com.drarivel.android.ui.audio.floatview;

import com.drarivel.android.SocialApplication;

/**
 * Puts the float window it is handed on screen.
 */
public class FloatViewController {
    private static final FloatViewController instance = new FloatViewController();

    public static FloatViewController getInstance() {
        return instance;
    }

    public void show(FloatWindow window) {
        if (window != null) {
            window.show(SocialApplication.getAppContext());
        }
    }
}
