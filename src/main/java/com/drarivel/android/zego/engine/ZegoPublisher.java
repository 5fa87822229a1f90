/*
 * Publishes the local stream through the engine's ZegoLiveRoom, with a publisher callback and a
 * preview view set beforehand. It keeps no state: each method asks ZegoEngine for its current api,
 * so every call lands on the api that exists at that moment.
 */
package com.drarivel.android.zego.engine;

import android.view.View;

import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;

/**
 * Publishes the user's own stream in the current room.
 */
public class ZegoPublisher {

    private static final ZegoPublisher INSTANCE = new ZegoPublisher();

    public static ZegoPublisher getInstance() {
        return INSTANCE;
    }

    public void setPublisherCallback(IZegoLivePublisherCallback callback) {
        ZegoEngine.getInstance().getZegoApi().setZegoLivePublisherCallback(callback);
    }

    public void setPreviewView(View view) {
        ZegoEngine.getInstance().getZegoApi().setPreviewView(view);
    }

    /** False when the engine refuses; otherwise the callback reports the outcome. */
    public boolean startPublish(String streamId, String title, int flag) {
        // The title and flag go to startPublishing unchanged.
        return ZegoEngine.getInstance().getZegoApi().startPublishing(streamId, title, flag);
    }
}
