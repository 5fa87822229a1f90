/*
 * Is the result type of IMApiService.requestIsOnline. The single flag defaults to false.
 */
package com.cloud.im.http.model;

/**
 * Online state of a user.
 */
public class IMOnlineBean {
    private boolean isOnline;

    public boolean isIsOnline() {
        return isOnline;
    }
}
