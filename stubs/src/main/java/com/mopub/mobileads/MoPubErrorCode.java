// Stand-in for the MoPub ads SDK: the ad service cannot be reached from here, so each load gets a
// plain ad at once, which plays to its end when shown (see MoPubInterstitial).
package com.mopub.mobileads;

/** Why a load failed; the stand-in's loads do not fail. */
public enum MoPubErrorCode {
}
