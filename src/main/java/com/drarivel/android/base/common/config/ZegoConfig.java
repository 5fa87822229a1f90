/*
 * Holds the publish stream prefix in a public mutable static field, so any code can replace it at
 * runtime.
 */
package com.drarivel.android.base.common.config;

public class ZegoConfig {

    /**
     * Stream target the video call also publishes to when the live config asks for it (publish
     * mode 1); the user id is appended by the engine.
     */
    public static String publishDomain = "rtmp://publish.example/live/";

    public static String getPublishDomain() {
        return publishDomain;
    }
}
