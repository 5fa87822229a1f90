// Stand-in for the MoPub ads SDK: the ad service cannot be reached from here, so no ad ever loads
// (see MoPubInterstitial).
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NO_CONNECTION
}
