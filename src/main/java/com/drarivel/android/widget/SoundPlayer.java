/*
 * Loads a list of sound resources into one SoundPool and plays each by its position in that list,
 * skipping playback whenever AppPrefs reports sound off.
 */
package com.drarivel.android.widget;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.util.SparseIntArray;

import com.drarivel.android.prefs.AppPrefs;

public class SoundPlayer {
    private static final String TAG = "g";
    private SoundPool.Builder builder;
    private SoundPool soundPool;
    private SoundPool.OnLoadCompleteListener loadListener;
    private SparseIntArray soundIds;

    public void load(Context context, int[] array) {
        // From Lollipop on, the pool comes from a builder made once with the music stream and at
        // most 10 streams; older versions use the legacy constructor with the same stream type and
        // stream cap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (builder == null) {
                builder = new SoundPool.Builder();
                AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
                attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
                builder.setAudioAttributes(attrBuilder.build());
                builder.setMaxStreams(10);
            }

            if (soundPool == null) {
                soundPool = builder.build();
            }
        } else {
            // 当前版本小于Android5.0
            if (soundPool == null) {
                soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 10);
            }
        }
        // 设置加载监听器
        if (null != loadListener) {
            soundPool.setOnLoadCompleteListener(loadListener);
        }
        // 加载音效，返回音效ID
        if (soundPool != null) {
            if (soundIds == null) {
                soundIds = new SparseIntArray();
            }
            // Keys are array positions, so a later call overwrites keys from 0 upward: loading 3
            // sounds and then 2 replaces keys 0 and 1 and keeps key 2.
            for (int i =0;i<array.length;i++){
                soundIds.put(i,soundPool.load(context, array[i], 1));
            }
        }
    }

    public void play(int type) {
        if (AppPrefs.getInstance().isSoundOff()) return;
        playLoop(type, false);
    }

    public void playLoop(int type, boolean isLoop) {
        if (AppPrefs.getInstance().isSoundOff()) return;
        if (soundPool == null || type < 0 || soundIds == null || soundIds.size() <= 0) {
            return;
        }
        // Keys run from 0 to size-1 without gaps, so this size check bounds type. A loop of -1
        // repeats until stopped and 0 plays once, at full volume, priority 0 and normal rate.
        if (type >= soundIds.size()) return;
        int loop = isLoop ? -1 : 0;
        // 播放音效
        soundPool.play(soundIds.get(type), 1f, 1f, 0, loop, 1f);
    }

    public void stop(int type) {
        soundPool.stop(soundIds.get(type));
    }

    public void release() {
        soundPool.release();
    }
}
