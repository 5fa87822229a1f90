// Stand-in for the MoPub native ads SDK: the ad service cannot be reached from here, so each request
// loads a plain ad at once, drawn from its renderer's own layout (see MoPubNative).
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
