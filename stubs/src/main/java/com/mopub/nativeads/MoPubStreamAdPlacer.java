// Stand-in for the MoPub native ads SDK: the ad service cannot be reached from here, so each request
// loads a plain ad at once, drawn from its renderer's own layout (see MoPubNative).
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.TreeMap;

/**
 * Places loaded native ads into a stream of items: the first at position 2, then one every 10
 * positions. Positions are "adjusted" (counting ads) or "original" (items only).
 */
public class MoPubStreamAdPlacer {

    private static final int FIRST_AD_POSITION = 2;
    private static final int AD_INTERVAL = 10;

    private final Context context;
    private final Set<MoPubAdRenderer> renderers = new LinkedHashSet<>();
    private final TreeMap<Integer, NativeAd> ads = new TreeMap<>();
    private MoPubNativeAdLoadedListener listener;

    public MoPubStreamAdPlacer(Context context) {
        this.context = context;
    }

    public void registerAdRenderer(MoPubAdRenderer renderer) {
        renderers.add(renderer);
    }

    public void setAdLoadedListener(MoPubNativeAdLoadedListener listener) {
        this.listener = listener;
    }

    /**
     * Each call places one ad here; MoPub's placer keeps loading ads for the stream's positions.
     */
    public void loadAds(String adUnitId, RequestParameters requestParameters) {
        MoPubNative request = new MoPubNative(context, adUnitId, new MoPubNative.MoPubNativeNetworkListener() {
            @Override
            public void onNativeLoad(NativeAd nativeAd) {
                int position = ads.isEmpty() ? FIRST_AD_POSITION : ads.lastKey() + AD_INTERVAL;
                ads.put(position, nativeAd);
                if (listener != null) {
                    listener.onAdLoaded(position);
                }
            }

            @Override
            public void onNativeFail(NativeErrorCode errorCode) {
            }
        });
        for (MoPubAdRenderer renderer : renderers) {
            request.registerAdRenderer(renderer);
        }
        request.makeRequest(requestParameters);
    }

    /** Removes every placed ad. */
    public void clearAds() {
        while (!ads.isEmpty()) {
            int position = ads.pollLastEntry().getKey();
            if (listener != null) {
                listener.onAdRemoved(position);
            }
        }
    }

    /** The ad at an adjusted position, or null when an item is there. */
    public Object getAdData(int position) {
        return ads.get(position);
    }

    public boolean isAd(int position) {
        return ads.containsKey(position);
    }

    public int getOriginalPosition(int position) {
        return position - ads.headMap(position).size();
    }

    /** Total count of a stream of originalCount items with the ads that fall inside it. */
    public int getAdjustedCount(int originalCount) {
        int count = originalCount;
        for (int position : ads.keySet()) {
            if (position > count) {
                break;
            }
            count++;
        }
        return count;
    }

    public View getAdView(int position, View convertView, ViewGroup parent) {
        NativeAd ad = ads.get(position);
        View view = convertView != null ? convertView : ad.createAdView(context, parent);
        ad.prepare(view);
        ad.renderAdView(view);
        return view;
    }

    public void destroy() {
        ads.clear();
    }
}
