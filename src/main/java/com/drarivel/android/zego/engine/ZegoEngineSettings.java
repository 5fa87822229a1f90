/*
 * Turns the app's device switches into calls on the engine's shared ZegoLiveRoom, fetched through
 * ZegoEngine on every call so both classes always act on the same object. It also keeps a few
 * flags that other setup code sets.
 */
package com.drarivel.android.zego.engine;

import com.zego.zegoliveroom.ZegoLiveRoom;

/**
 * Device and stream settings of the engine.
 */
public class ZegoEngineSettings {

    private static final ZegoEngineSettings INSTANCE = new ZegoEngineSettings();

    private int resourceModel;
    private int scenario;
    private boolean sdkInitialized;

    public static ZegoEngineSettings getInstance() {
        return INSTANCE;
    }

    private ZegoLiveRoom liveRoom() {
        // The room is looked up each time rather than kept in a field.
        return ZegoEngine.getInstance().getZegoApi();
    }

    public void setResourceModel(int resourceModel) {
        this.resourceModel = resourceModel;
    }

    public void setScenario(int scenario) {
        this.scenario = scenario;
    }

    public void setSdkInitialized(boolean sdkInitialized) {
        this.sdkInitialized = sdkInitialized;
    }

    public void setCameraEnabled(boolean enabled) {
        liveRoom().enableCamera(enabled);
    }

    public void setVideoEnabled(boolean enabled) {
        // Makes the same call as setCameraEnabled.
        liveRoom().enableCamera(enabled);
    }

    public void setAudioEnabled(boolean enabled) {
        liveRoom().enableMic(enabled);
    }

    /** The call's mute button: stops or restarts sending the user's voice. */
    public void setMuteVideo(boolean muted) {
        liveRoom().enableMic(!muted);
    }

    public void setSpeakerEnabled(boolean enabled) {
        liveRoom().enableSpeaker(enabled);
    }

    public void setPreviewEnabled(boolean enabled) {
        // true starts the engine's local preview and false stops it.
        if (enabled) {
            liveRoom().startPreview();
        } else {
            liveRoom().stopPreview();
        }
    }

    public void setViewMode(int viewMode, String streamId) {
        liveRoom().setViewMode(viewMode, streamId);
    }
}
