/*
 * Adds an on flag to ImageButton; touches are still handled by the parent.
 */
package com.live.game.view.common.ui;

/**
 * The music switch: an image button that shows whether music is on.
 */
public class MusicButton extends ImageButton {
    private boolean on;

    protected MusicButton(String path, String atlasFile) {
        super(path, atlasFile);
    }

    public static MusicButton createWithPath(String path, String atlasFile) {
        return new MusicButton(path, atlasFile);
    }

    public void setState(boolean on, String atlasFile) {
        // Only the flag is recorded; clicks still go through ImageButton's listener.
        this.on = on;
    }
}
