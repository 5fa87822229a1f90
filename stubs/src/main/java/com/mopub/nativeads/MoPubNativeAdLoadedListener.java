// Stand-in for the MoPub native ads SDK: the ad service cannot be reached from here, so no ad ever
// loads (see MoPubNative).
package com.mopub.nativeads;

public interface MoPubNativeAdLoadedListener {

    void onAdLoaded(int position);

    void onAdRemoved(int position);
}
