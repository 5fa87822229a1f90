// Stand-in for the Facebook SDK: told of each change of the current profile from its creation on.
package com.facebook;

public abstract class ProfileTracker {

    public ProfileTracker() {
        // Registration lasts for good here, as there is no stopTracking as in the SDK.
        Profile.trackers.add(this);
    }

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);
}
