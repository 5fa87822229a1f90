/*
 * One eagerly created instance records the current music id and the last effect id. Nothing here
 * plays audio, so the ids are only state.
 */
package com.live.game.view.common.sound;

/**
 * The fish game's music and sound effects. The games ship no sound files, so this keeps what is
 * playing without making it heard.
 */
public class SoundManager {
    private static final SoundManager instance = new SoundManager();
    private boolean musicEnabled;
    /**
     * -1 means no music. Turning music off resets it, and turning music back on does not restore
     * the earlier id.
     */
    private int music = -1;
    private int lastEffect = -1;

    public static SoundManager getInstance() {
        return instance;
    }

    public void setMusicEnabled(boolean enabled) {
        musicEnabled = enabled;
        if (!enabled) {
            music = -1;
        }
    }

    /** Plays music id, looping the given number of times (-1 for ever), while music is on. */
    public void playMusic(int id, int loops) {
        if (musicEnabled) {
            music = id;
        }
    }

    public void playEffect(int id) {
        lastEffect = id;
    }
}
