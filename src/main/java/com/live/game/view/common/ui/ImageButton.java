/*
 * Builds a widget sized to one atlas region and centred on its anchor, and hands a press to a
 * Listener.
 */
package com.live.game.view.common.ui;

import com.live.game.view.GameAssetLoader;
import com.live.joystick.core.GameWidget;
import com.live.joystick.core.Sprite;
import com.live.joystick.core.TextureAtlas;
import com.live.joystick.core.TouchEvent;

/**
 * A button showing an image of an atlas; a touch on it is a click.
 */
public class ImageButton extends GameWidget {
    private Listener listener;

    public interface Listener {
        void onClick();
    }

    protected ImageButton(String path, String atlasFile) {
        TextureAtlas atlas = GameAssetLoader.loadAtlas(atlasFile);
        Sprite icon = Sprite.create(atlas == null ? null : atlas.findRegion(path));
        // The button takes the icon's size and the icon sits at its centre, so the image fills the
        // button's box exactly.
        setSize(icon.getWidth(), icon.getHeight());
        setAnchor(0.5f, 0.5f);
        icon.setPosition(icon.getWidth() / 2f, icon.getHeight() / 2f);
        addChild(icon);
    }

    public static ImageButton createWithPath(String path, String atlasFile) {
        return new ImageButton(path, atlasFile);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected boolean onTouch(TouchEvent event) {
        // Only a press counts, and only while a listener is set; other actions and presses with no
        // listener return false.
        if (event.getAction() != TouchEvent.ACTION_DOWN || listener == null) {
            return false;
        }
        listener.onClick();
        return true;
    }
}
