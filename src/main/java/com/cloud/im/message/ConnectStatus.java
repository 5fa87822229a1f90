/*
 * Connection states: attempt in progress, established, or failed.
 */
package com.cloud.im.message;

public enum ConnectStatus {
    CONNECTING, SUCCESSFUL, FAILURE
}
