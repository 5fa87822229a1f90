/*
 * Gives empty defaults for a native ad's impression and click callbacks.
 */
package com.drarivel.android.ads;

import android.view.View;

import com.mopub.nativeads.NativeAd;

/**
 * Listener of a shown native ad that overrides only what it needs.
 */
public abstract class NativeEventListener implements NativeAd.MoPubNativeEventListener {

    /**
     * Empty, so a subclass needs to override only the callbacks it cares about.
     */
    @Override
    public void onImpression(View view) {
    }

    @Override
    public void onClick(View view) {
    }
}
