/*
 * Builds the bottom layer of the SicBo scene: a node holding a single sprite of the table image.
 */
package com.live.game.view.sicbo.effect;

import com.live.game.view.GameAssetLoader;
import com.live.joystick.core.Node;
import com.live.joystick.core.Sprite;

/**
 * The table under everything else.
 */
public class BackgroundLayer extends Node {

    public static BackgroundLayer create() {
        BackgroundLayer layer = new BackgroundLayer();
        Sprite table = Sprite.create(GameAssetLoader.loadTexture("1005/images/bg.webp"));
        // The x of 375 is the x the bonus, countdown and result panels use too, so they line up
        // over the table.
        table.setPosition(375, 310);
        layer.addChild(table);
        return layer;
    }
}
