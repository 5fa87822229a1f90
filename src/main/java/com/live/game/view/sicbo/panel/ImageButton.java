/*
 * Wraps the common image button so that its images come from the SicBo atlas, and adds a
 * SicBo-typed click listener that setClickListener hands to the base class's setListener.
 */
package com.live.game.view.sicbo.panel;

/**
 * SicBo's image button, from the SicBo atlas.
 */
public class ImageButton extends com.live.game.view.common.ui.ImageButton {

    public interface ClickListener extends Listener {
    }

    private ImageButton(String path) {
        super(path, "1005/atlas/ui.json");
    }

    public static ImageButton create(String path) {
        return new ImageButton(path);
    }

    public void setClickListener(ClickListener listener) {
        setListener(listener);
    }
}
