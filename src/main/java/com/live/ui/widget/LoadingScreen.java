/*
 * Builds a loading screen node from a texture atlas: a background sprite plus a centred label with
 * the localised loading text. createWithPath returns null if the atlas, the loading_bg.png region
 * under the prefix, the renderer or its i18n service is unavailable, so callers must check for
 * null.
 */
package com.live.ui.widget;

import com.live.game.event.GameController;
import com.live.game.view.GameAssetLoader;
import com.live.joystick.core.Alignment;
import com.live.joystick.core.GameEngine;
import com.live.joystick.core.I18n;
import com.live.joystick.core.Label;
import com.live.joystick.core.Node;
import com.live.joystick.core.Sprite;
import com.live.joystick.core.TextureAtlas;
import com.live.joystick.core.TextureRegion;

import java.util.Locale;

/**
 * <p>用于显示游戏正在加载界面</p>
 *
 */
public class LoadingScreen extends Node {
    /**
     * Instances come only from the factory, which attaches the children.
     */
    private LoadingScreen() {
    }

    public static LoadingScreen create(String atlas) {
        return createWithPath(atlas, "images/");
    }

    public static LoadingScreen createWithPath(String atlasFile, String prefix) {
        TextureAtlas atlas = GameAssetLoader.loadAtlas(atlasFile);
        if (atlas == null) {
            return null;
        }
        // A null or empty prefix falls back to images/, the same default that create passes.
        if (null == prefix || prefix.length() <= 0) {
            prefix = "images/";
        }

        TextureRegion iconTexture = atlas.findRegion(String.format(Locale.ENGLISH, "%sloading_bg.png", prefix));
        if (iconTexture == null) {
            return null;
        }

        GameEngine gameEngine = GameController.getInstance().getRenderer2();
        if (null == gameEngine) {
            return null;
        }
        I18n i18n = (I18n) gameEngine.getService("SERVICE_I18N");
        if (null == i18n) {
            return null;
        }

        // The text is looked up with the controller's token under the key string_loading.
        String loadText = i18n.getString(GameController.getInstance().getToken(), "string_loading");

        Sprite sprite = Sprite.create(iconTexture);

        LoadingScreen target = new LoadingScreen();
        target.addChild(sprite);

        Label title = new Label();
        title.setText(loadText);
        title.setAlignment(Alignment.CENTER);
        title.setFontSize(44);
        title.setAnchor(0.5f, 0.5f);
        target.addChild(title);
        return target;
    }
}
