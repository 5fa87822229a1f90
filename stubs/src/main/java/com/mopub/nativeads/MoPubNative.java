// Stand-in for the MoPub native ads SDK: the ad service cannot be reached from here, so no ad ever
// loads (see MoPubNative).
package com.mopub.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

/**
 * Requests one native ad for an ad unit. The ad server cannot be reached from here, so every
 * request ends in CONNECTION_ERROR, reported on the main thread like the SDK's answers; the
 * renderers and extras given for the ad are never needed.
 */
public class MoPubNative {

    public interface MoPubNativeNetworkListener {
        void onNativeLoad(NativeAd nativeAd);

        void onNativeFail(NativeErrorCode errorCode);
    }

    private final MoPubNativeNetworkListener listener;

    public MoPubNative(Context context, String adUnitId, MoPubNativeNetworkListener listener) {
        this.listener = listener;
    }

    public void registerAdRenderer(MoPubAdRenderer renderer) {
    }

    public void setLocalExtras(Map<String, Object> localExtras) {
    }

    public void makeRequest() {
        makeRequest(null);
    }

    public void makeRequest(RequestParameters requestParameters) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onNativeFail(NativeErrorCode.CONNECTION_ERROR));
    }
}
