/*
 * Keeps the room music player's loop mode and volume in their own preferences file, through one
 * shared instance built at class load.
 */
package com.drarivel.android.prefs;

/**
 * Room music player settings.
 */
public class SoundPrefs extends PrefsBase {

    private static final SoundPrefs instance = new SoundPrefs();

    public static SoundPrefs getInstance() {
        return instance;
    }

    private SoundPrefs() {
        super("com.drarivel.live.SOUND_PREFS");
    }

    /**
     * 10000 loops the whole list, 10001 one track, 10002 shuffles; the whole list until a mode is
     * picked.
     */
    public int getLoopType() {
        return getInt("loop_type", 10000);
    }

    /**
     * Stored as given; nothing limits the value to the three modes, so getLoopType returns
     * whatever was last put.
     */
    public void setLoopType(int loopType) {
        putInt("loop_type", loopType);
    }

    /**
     * Stored as given, with no range check.
     */
    public void setVolume(int volume) {
        putInt("volume", volume);
    }
}
