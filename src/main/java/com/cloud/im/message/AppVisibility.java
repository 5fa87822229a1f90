/*
 * Whether the app is currently in the foreground or background.
 */
package com.cloud.im.message;

public enum AppVisibility {
    FOREGROUND, BACKGROUND
}
