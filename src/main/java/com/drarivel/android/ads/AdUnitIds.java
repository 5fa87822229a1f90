/*
 * Holds the unit ids used to request ads and two placement names for rewarded full-screen ads.
 */
package com.drarivel.android.ads;

/**
 * Ad units of the ad network and the placements of the full-screen ads. The unit ids are
 * placeholders to replace with the network's.
 */
public class AdUnitIds {

    /**
     * These are string constants, so every reader sees the same fixed values.
     */
    public static final String bannerUnitId = "YOUR_MOPUB_BANNER_UNIT_ID";
    public static final String giftUnitId = "YOUR_MOPUB_GIFT_UNIT_ID";
    /**
     * NativeInterActivity requests its full-screen native ad with this unit.
     */
    public static final String splashUnitId = "YOUR_MOPUB_SPLASH_UNIT_ID";
    public static final String rewardedVideoUnitId = "YOUR_MOPUB_REWARDED_VIDEO_UNIT_ID";
    /** Rewarded video of the free gems page. */
    public static final String primaryAdUnitIdAlias = "PLACEMENT_REWARDED_FREE_GEMS";
    /** Rewarded video before a lucky panel spin. */
    public static final String secondaryAdUnitIdAlias = "PLACEMENT_REWARDED_LUCKY_SPIN";
}
