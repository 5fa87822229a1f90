/*
 * Keeps one process-wide record of which effect ids are playing. A concurrent set holds the ids,
 * and a switch gates it: while off, playEffect ignores new ids, and turning it off empties the
 * set.
 */
package com.live.game.view.sicbo.effect;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * SicBo's sound effects. The games ship no sound files, so this keeps which effects play without
 * making them heard.
 */
public class EffectManager {
    private static final EffectManager instance = new EffectManager();
    /**
     * Ids added twice are held once, and other threads reading the set see a consistent copy.
     */
    private final Set<Integer> playing = new CopyOnWriteArraySet<>();
    /**
     * False until setSoundEnabled(true), so nothing is recorded before sound is switched on.
     */
    private boolean soundEnabled;

    public static EffectManager getInstance() {
        return instance;
    }

    public void setSoundEnabled(boolean enabled) {
        soundEnabled = enabled;
        if (!enabled) {
            stopAll();
        }
    }

    public void playEffect(int id) {
        if (soundEnabled) {
            playing.add(id);
        }
    }

    public void stopAll() {
        playing.clear();
    }
}
