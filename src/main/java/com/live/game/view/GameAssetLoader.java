/*
 * Static helpers that look up engine services through GameController's renderer to load texture
 * atlases, texture regions and translated strings. Each method returns null, or an empty string
 * for text, when the engine or the needed service is missing. A log line is written only for a
 * missing service or a texture that fails to load.
 */
package com.live.game.view;

import com.live.game.event.GameController;
import com.live.joystick.core.AtlasService;
import com.live.joystick.core.GameEngine;
import com.live.joystick.core.I18nService;
import com.live.joystick.core.TextureAtlas;
import com.live.joystick.core.TextureRegion;
import com.live.joystick.core.Texture;
import com.live.joystick.core.TextureService;
import com.live.joystick.log.Logger;

public class GameAssetLoader {

    public static TextureAtlas loadAtlas(String name) {
        GameEngine services = GameController.getInstance().getRenderer2();
        if (services == null) {
            return null;
        }
        AtlasService atlases = (AtlasService) services.getService("SERVICE_ATLAS");
        if (atlases == null) {
            Logger.error("GameAssetLoader", "Atlas service unavailable");
            return null;
        }
        return atlases.load(GameController.getInstance().getContext(), name);
    }

    /**
     * The loaded texture is wrapped in a region keyed by the same name; the method returns null if
     * the texture does not load.
     */
    public static TextureRegion loadTexture(String name) {
        GameEngine services = GameController.getInstance().getRenderer2();
        if (services == null) {
            return null;
        }
        TextureService textures = (TextureService) services.getService("SERVICE_TEXTURE");
        if (textures == null) {
            Logger.error("GameAssetLoader", "Texture service unavailable");
            return null;
        }
        Texture texture = textures.loadTexture(name);
        if (texture == null) {
            Logger.error("GameAssetLoader", "unable to load texture:", name);
            return null;
        }
        return TextureRegion.create(name, texture);
    }

    public static String loadI18nText(String key) {
        GameEngine services = GameController.getInstance().getRenderer2();
        if (services == null) {
            return "";
        }
        I18nService i18n = (I18nService) services.getService("SERVICE_I18N");
        if (i18n == null) {
            Logger.error("GameAssetLoader", "I18n service unavailable");
            return "";
        }
        // The translation lookup passes the controller's token along with the key.
        return i18n.translate(GameController.getInstance().getToken(), key);
    }
}
