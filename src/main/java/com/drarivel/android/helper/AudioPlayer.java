package com.drarivel.android.helper;

import android.media.MediaPlayer;

/**
 * A lazy, thread-safe singleton through a holder class; one MediaPlayer is shared by all callers.
 */
public final class AudioPlayer {

    private AudioPlayer() {
        player = new MediaPlayer();
    }

    private static class InstanceHolder {
        private static final AudioPlayer instance = new AudioPlayer();
    }

    public static AudioPlayer getInstance() {
        return InstanceHolder.instance;
    }

    private MediaPlayer player;

    public MediaPlayer getPlayer() {
        return player;
    }

    public void reset() {
        try {
            // Resets the player only while it is playing. A stopped or paused player
            // keeps its state.
            if (player.isPlaying()) {
                player.reset();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void release() {
        try {
            // After release a new player takes its place, so getInstance keeps returning a
            // usable one.
            player.release();
            player = new MediaPlayer();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
