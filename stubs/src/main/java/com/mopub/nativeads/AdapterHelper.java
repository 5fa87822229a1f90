// Stand-in for the MoPub native ads SDK: the ad service cannot be reached from here, so each request
// loads a plain ad at once, drawn from its renderer's own layout (see MoPubNative).
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Makes the view of a native ad shown on its own, outside a stream of items.
 */
public class AdapterHelper {

    private final Context context;

    public AdapterHelper(Context context, int start, int interval) {
        this.context = context;
    }

    public View getAdView(View convertView, ViewGroup parent, NativeAd nativeAd, ViewBinder viewBinder) {
        // Unlike MoPub, this helper never prepares or renders the ad.
        return convertView != null ? convertView : nativeAd.createAdView(context, parent);
    }
}
