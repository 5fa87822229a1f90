/*
 * Plays one audio file at a time through a shared, eagerly created instance and reports start,
 * completion and release to the caller's callback. play first releases the previous player,
 * notifying its callback, then prepares a new MediaPlayer asynchronously and starts it when ready.
 * currentPath remembers the file being played, so calling play again with the same path stops it
 * instead of restarting it.
 */
package com.drarivel.android.ui.me.record.audio;

import android.media.MediaPlayer;
import android.text.TextUtils;

import com.drarivel.android.util.Logger;

import java.io.IOException;

public class AudioPlayerManager implements MediaPlayer.OnCompletionListener {
    private static AudioPlayerManager instance = new AudioPlayerManager();
    private MediaPlayer player;
    private PlayerCallback stateCallback;
    private OnLoadListener loadListener;
    private String currentPath;

    public interface OnLoadListener {
        void onLoadSuc();
    }

    public interface PlayerCallback {
        void onStart();

        void onComplete();

        void onRelease();
    }

    public static AudioPlayerManager getInstance() {
        return instance;
    }

    /**
     * Prepares a separate player synchronously to read the length in milliseconds; returns -1 for
     * an empty path or when setup fails.
     */
    public static int getFileDuration(String filePath) {
        int duration = -1;
        if (TextUtils.isEmpty(filePath)) {
            return duration;
        }

        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepare();
            duration = mediaPlayer.getDuration();

            mediaPlayer.release();
        } catch (IllegalArgumentException | SecurityException | IllegalStateException | IOException e) {
            e.printStackTrace();
        }
        return duration;
    }

    private void prepareAndPlay(String path) {
        // A new player is made per call; completion routes back to this manager, and start waits
        // until asynchronous preparation ends and the load listener has run.
        player = new MediaPlayer();
        player.setOnCompletionListener(this);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                loadListener.onLoadSuc();
                player.start();
            }
        });
        try {
            player.reset();
            player.setDataSource(path);
            player.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void releaseAndNotify() {
        releasePlayer();
        if (stateCallback != null) {
            stateCallback.onRelease();
            stateCallback = null;
        }
    }

    public void play(String filePath, PlayerCallback callback, OnLoadListener loadListener) {
        releaseAndNotify();
        stateCallback = callback;
        this.loadListener = loadListener;

        // The same path twice in a row acts as a toggle: the player was just released above, so
        // clearing currentPath leaves nothing playing and the next call plays again. onStart fires
        // right after preparation is requested, before sound begins.
        if (TextUtils.equals(currentPath, filePath)) {
            // 重复播放同一个音频文件
            currentPath = null;
        } else {
            currentPath = filePath;
            prepareAndPlay(currentPath);
            callback.onStart();
        }
    }

    public void stop() {
        releaseAndNotify();
        currentPath = null;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Logger.debug("[PP][Manager][Audio] onCompletion");
        // Completion clears currentPath so the same file can be played again; the callback is
        // kept, so a later stop still sends onRelease.
        releasePlayer();
        currentPath = null;
        if (stateCallback != null) {
            stateCallback.onComplete();
        }
    }
}
