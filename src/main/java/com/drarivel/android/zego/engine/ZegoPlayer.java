/*
 * Starts and stops playback of remote streams and sends their results to one player callback. It
 * keeps no state of its own. Every method asks ZegoEngine for its ZegoLiveRoom at the moment of
 * the call, so it always acts on whatever api the engine holds then.
 */
package com.drarivel.android.zego.engine;

import android.view.View;

import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;

/**
 * Plays other members' streams in the current room.
 */
public class ZegoPlayer {

    private static final ZegoPlayer INSTANCE = new ZegoPlayer();

    public static ZegoPlayer getInstance() {
        return INSTANCE;
    }

    public void setPlayerCallback(IZegoLivePlayerCallback callback) {
        ZegoEngine.getInstance().getZegoApi().setZegoLivePlayerCallback(callback);
    }

    /** view may be null for audio only. False when the engine refuses; otherwise the callback reports the outcome. */
    public boolean startPlay(String streamId, View view) {
        return ZegoEngine.getInstance().getZegoApi().startPlayingStream(streamId, view);
    }

    /**
     * Takes the same stream id that startPlay was given.
     */
    public void stopPlay(String streamId) {
        ZegoEngine.getInstance().getZegoApi().stopPlayingStream(streamId);
    }
}
