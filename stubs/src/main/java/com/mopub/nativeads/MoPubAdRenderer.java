// Stand-in for the MoPub native ads SDK: the ad service cannot be reached from here, so no ad ever
// loads (see MoPubNative).
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Builds the view an ad is shown in.
 */
public interface MoPubAdRenderer {

    View createAdView(Context context, ViewGroup parent);
}
