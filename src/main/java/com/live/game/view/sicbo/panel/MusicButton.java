/*
 * Wraps the common music button so that it uses the SicBo atlas. setClickListener passes a
 * SicBo-typed listener to the base class, and setOn switches the button's state with images from
 * the same atlas.
 */
package com.live.game.view.sicbo.panel;

/**
 * SicBo's music switch, from the SicBo atlas.
 */
public class MusicButton extends com.live.game.view.common.ui.MusicButton {

    public interface ClickListener extends Listener {
    }

    private MusicButton(String path) {
        super(path, "1005/atlas/ui.json");
    }

    public static MusicButton create(String path) {
        return new MusicButton(path);
    }

    public void setClickListener(ClickListener listener) {
        setListener(listener);
    }

    public void setOn(boolean on) {
        setState(on, "1005/atlas/ui.json");
    }
}
