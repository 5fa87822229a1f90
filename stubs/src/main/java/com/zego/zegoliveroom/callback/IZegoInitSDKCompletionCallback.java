// Stand-in for the Zego LiveRoom RTC SDK (not served by the registry; a device and cloud media
// service): an engine that logs in to rooms and publishes and plays streams locally, without media.
package com.zego.zegoliveroom.callback;

public interface IZegoInitSDKCompletionCallback {
    /** errorCode 0 means the SDK is ready. */
    void onInitSDK(int errorCode);
}
