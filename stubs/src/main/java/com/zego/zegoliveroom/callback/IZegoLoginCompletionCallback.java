// Stand-in for the Zego LiveRoom RTC SDK (not served by the registry; a device and cloud media
// service): an engine that logs in to rooms and publishes and plays streams locally, without media.
package com.zego.zegoliveroom.callback;

import com.zego.zegoliveroom.entity.ZegoStreamInfo;

public interface IZegoLoginCompletionCallback {
    /** errorCode 0 means logged in; streams are the ones already in the room. */
    void onLoginCompletion(int errorCode, ZegoStreamInfo[] streams);
}
