// Stand-in for the Zego media player (not served by the registry): plays local audio files with
// the platform MediaPlayer instead of mixing them into the published stream.
package com.zego.zegoavkit2;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays one file at a time; the callbacks come on the thread that called start, the main thread
 * in the app.
 */
public class ZegoMediaPlayer {

    /** onPlayError code of a file that cannot be opened. */
    private static final int ERROR_FILE = -1;

    private MediaPlayer player;
    private IZegoMediaPlayerCallback callback;
    private float volume = 1f;

    public void init(int playerType) {
        if (player != null) {
            player.release();
        }
        player = new MediaPlayer();
    }

    public void setCallback(IZegoMediaPlayerCallback callback) {
        this.callback = callback;
    }

    public void start(String path, boolean repeat) {
        player.reset();
        try {
            player.setDataSource(path);
            player.setLooping(repeat);
            player.setVolume(volume, volume);
            player.setOnCompletionListener(mp -> {
                if (callback != null) {
                    callback.onPlayEnd();
                }
            });
            player.setOnErrorListener((mp, what, extra) -> {
                if (callback != null) {
                    callback.onPlayError(what);
                }
                return true;
            });
            player.prepare();
        } catch (IOException | IllegalStateException e) {
            if (callback != null) {
                callback.onPlayError(ERROR_FILE);
            }
            return;
        }
        if (callback != null) {
            callback.onLoadComplete();
        }
        player.start();
        if (callback != null) {
            callback.onPlayStart();
            callback.onAudioBegin();
        }
    }

    public void pause() {
        if (player.isPlaying()) {
            player.pause();
            if (callback != null) {
                callback.onPlayPause();
            }
        }
    }

    public void resume() {
        if (!player.isPlaying()) {
            player.start();
            if (callback != null) {
                callback.onPlayResume();
            }
        }
    }

    public void stop() {
        player.reset();
        if (callback != null) {
            callback.onPlayStop();
        }
    }

    /** volume from 0 to 100. */
    public void setVolume(int volume) {
        this.volume = Math.max(0, Math.min(volume, 100)) / 100f;
        player.setVolume(this.volume, this.volume);
    }
}
