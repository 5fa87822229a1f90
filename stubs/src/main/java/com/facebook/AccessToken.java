// Stand-in for the Facebook SDK (its 5.x AARs need the pre-AndroidX support library, which the
// registry does not serve): the token of a Facebook sign-in.
package com.facebook;

/**
 * Holds only a user id, unlike the SDK's AccessToken, which also carries the token string and its
 * permissions.
 */
public class AccessToken {
    private final String userId;

    public AccessToken(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
