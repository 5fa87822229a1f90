/*
 * Gives empty defaults for the success and failure callbacks of a native ad request.
 */
package com.drarivel.android.ads;

import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;

/**
 * Listener of a native ad request that overrides only what it needs.
 */
public abstract class NativeLoadListener implements MoPubNative.MoPubNativeNetworkListener {

    /**
     * Empty, so an anonymous subclass can override just the outcome it handles.
     */
    @Override
    public void onNativeLoad(NativeAd nativeAd) {
    }

    @Override
    public void onNativeFail(NativeErrorCode errorCode) {
    }
}
