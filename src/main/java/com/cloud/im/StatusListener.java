/*
 * Argument-free callback that IMManager hands to the hub's registerTypingListener.
 */
package com.cloud.im;

public interface StatusListener {
    void onStatusChanged();
}
