// Stand-in for the Facebook SDK: the signed-in person's profile, set by the stand-in sign-in;
// setCurrentProfile (as in the SDK) tells every ProfileTracker of a change.
package com.facebook;

import android.net.Uri;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Profile {
    static final List<ProfileTracker> trackers = new CopyOnWriteArrayList<>();
    private static Profile current;

    private final String id;
    private final String name;
    private final Uri linkUri;

    public Profile(String id, String firstName, String middleName, String lastName, String name, Uri linkUri) {
        this.id = id;
        this.name = name;
        this.linkUri = linkUri;
    }

    public static void setCurrentProfile(Profile profile) {
        Profile old = current;
        current = profile;
        // Trackers are told only when the id changes, and at once on the caller's thread, unlike
        // the SDK, which compares whole profiles and sends a local broadcast.
        if (!Objects.equals(old == null ? null : old.id, profile == null ? null : profile.id)) {
            for (ProfileTracker tracker : trackers) {
                tracker.onCurrentProfileChanged(old, profile);
            }
        }
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** The profile's link; the stand-in has no picture service. */
    public Uri getProfilePictureUri(int width, int height) {
        return linkUri;
    }
}
