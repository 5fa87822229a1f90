// Stand-in for the MoPub native ads SDK: the ad service cannot be reached from here, so each request
// loads a plain ad at once, drawn from its renderer's own layout (see MoPubNative).
package com.mopub.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

/**
 * Requests one native ad for an ad unit. The ad is there on the main thread's next turn, drawn by
 * the first renderer registered; with none, the request fails as the SDK's does.
 */
public class MoPubNative {

    public interface MoPubNativeNetworkListener {
        void onNativeLoad(NativeAd nativeAd);

        void onNativeFail(NativeErrorCode errorCode);
    }

    private final MoPubNativeNetworkListener listener;
    private MoPubAdRenderer renderer;

    public MoPubNative(Context context, String adUnitId, MoPubNativeNetworkListener listener) {
        this.listener = listener;
    }

    public void registerAdRenderer(MoPubAdRenderer renderer) {
        if (this.renderer == null) {
            this.renderer = renderer;
        }
    }

    /**
     * Extras are dropped in this stub; MoPub hands them to the network adapters it loads.
     */
    public void setLocalExtras(Map<String, Object> localExtras) {
    }

    public void makeRequest() {
        makeRequest(null);
    }

    public void makeRequest(RequestParameters requestParameters) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (renderer == null) {
                listener.onNativeFail(NativeErrorCode.NATIVE_RENDERER_CONFIGURATION_ERROR);
            } else {
                listener.onNativeLoad(new NativeAd(renderer));
            }
        });
    }
}
