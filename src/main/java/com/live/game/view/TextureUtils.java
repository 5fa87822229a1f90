/*
 * Builds engine sprites from Android bitmaps and caches each texture in the texture service under
 * a key. createSprite converts a bitmap right away. loadShapedTexture first checks the cache;
 * otherwise it registers a bitmap listener with the app callback and builds the texture later in
 * work posted to the engine. Round textures come from TextureFactory with 0.0f, and the others
 * from a premultiplied builder with both wrap modes set to 33071. Every failure path gives null,
 * either as a return value or through the callback.
 */
package com.live.game.view;

import android.graphics.Bitmap;

import com.live.game.BitmapListener;
import com.live.game.GameCallback;
import com.live.game.event.GameController;
import com.live.joystick.core.GameEngine;
import com.live.joystick.core.GameWidget;
import com.live.joystick.core.PushCallback;
import com.live.joystick.core.Sprite;
import com.live.joystick.core.Texture;
import com.live.joystick.core.TextureFactory;
import com.live.joystick.core.TextureRegion;
import com.live.joystick.core.TextureService;

import java.util.Locale;

public class TextureUtils {

    public static void setViewEnabled(GameWidget view, boolean enable) {
        if (view != null) {
            view.setEnabled(enable);
        }
    }

    /**
     * The key becomes the cache key in the texture service, so a later loadShapedTexture with the
     * same key finds this texture. The method returns null if the bitmap, engine, texture service,
     * texture or region is missing. The texture stays cached even when region creation fails.
     */
    public static Sprite createSprite(Bitmap bitmap, String key, boolean round) {
        if (bitmap == null) {
            return null;
        }
        GameEngine services = GameController.getInstance().getRenderer2();
        if (services == null) {
            return null;
        }
        TextureService textures = (TextureService) services.getService("SERVICE_TEXTURE");
        if (textures == null) {
            return null;
        }
        Texture texture;
        if (round) {
            texture = TextureFactory.fromBitmap(bitmap, 0.0f);
        } else {
            // 33071 = GL_CLAMP_TO_EDGE
            texture = Texture.builder().setBitmap(bitmap).setPremultiplied(true).
                    setWrapS(33071).
                    setWrapT(33071).
                    build();
        }
        if (texture == null) {
            return null;
        }
        textures.putTexture(key, texture);
        TextureRegion region = TextureRegion.create(key, texture);
        if (region != null) {
            Sprite sprite = Sprite.create();
            sprite.setRegion(region);
            return sprite;
        }
        return null;
    }

    /**
     * Receives a sprite or null. It is called directly from loadShapedTexture on synchronous
     * failure; otherwise it runs from work posted to the engine.
     */
    public interface TextureCallback {
        void onTextureLoaded(Sprite sprite);
    }

    public static void loadShapedTexture(final String url, final boolean round, final TextureCallback callback) {
        if (callback == null) {
            return;
        }
        // The key combines the url and the shape, so one url loaded both round and rectangular
        // caches two textures; for example, "a.png" with round set gives
        // "jk_texture_a.png_circular".
        final String key = String.format(Locale.ENGLISH, "jk_texture_%s_%s", url, round ? "circular" : "rectangle");
        // Collects every synchronous failure, so the callback gets exactly one null at the end of
        // the method.
        boolean loadFailed = false;
        final GameEngine services = GameController.getInstance().getRenderer2();
        if (services != null) {
            final TextureService textures = (TextureService) services.getService("SERVICE_TEXTURE");
            if (textures != null) {
                Texture texture = textures.getTexture(key);
                if (texture != null) {
                    final TextureRegion region = TextureRegion.create(key, texture);
                    if (region != null) {
                        // A cache hit is delivered through services.post rather than by a direct
                        // call.
                        services.post(new PushCallback() {
                            @Override
                            public void execute() {
                                Sprite sprite = Sprite.fromRegion(region);
                                if (sprite != null) {
                                    callback.onTextureLoaded(sprite);
                                } else {
                                    callback.onTextureLoaded(null);
                                }
                            }
                        });
                    } else {
                        loadFailed = true;
                    }
                } else {
                    // On a cache miss, loading is handed to the app callback, keyed by url; the
                    // callback runs only when that listener fires.
                    GameCallback loader = GameController.getInstance().getCallback();
                    if (loader != null) {
                        loader.registerListener(url, new BitmapListener() {
                            @Override
                            public void onBitmapLoaded(final Bitmap bitmap) {
                                services.post(new PushCallback() {
                                    @Override
                                    public void execute() {
                                        // The cache is checked again inside the posted task, since
                                        // another load with the same key may have stored a texture
                                        // in the meantime; if so, that texture is reused and this
                                        // bitmap is ignored.
                                        Texture texture = textures.getTexture(key);
                                        if (texture == null) {
                                            if (bitmap == null) {
                                                callback.onTextureLoaded(null);
                                                return;
                                            }
                                            if (round) {
                                                texture = TextureFactory.fromBitmap(bitmap, 0.0f);
                                            } else {
                                                texture = Texture.builder().setBitmap(bitmap).setPremultiplied(true).
                                                        setWrapS(33071).
                                                        setWrapT(33071).
                                                        build();
                                            }
                                            if (texture == null) {
                                                callback.onTextureLoaded(null);
                                                return;
                                            }
                                            textures.putTexture(key, texture);
                                        }
                                        TextureRegion region = TextureRegion.create(key, texture);
                                        Sprite sprite = Sprite.fromRegion(region);
                                        callback.onTextureLoaded(sprite);
                                    }
                                });
                            }

                            @Override
                            public void onNamedBitmapLoaded(String s, final Bitmap bitmap) {
                                services.post(new PushCallback() {
                                    @Override
                                    public void execute() {
                                        Sprite sprite = createSprite(bitmap, key, round);
                                        callback.onTextureLoaded(sprite);
                                    }
                                });
                            }
                        });
                    } else {
                        loadFailed = true;
                    }
                }
            } else {
                loadFailed = true;
            }
        } else {
            loadFailed = true;
        }
        // Only synchronous failures reach this point; the deferred paths report through their
        // posted tasks.
        if (loadFailed) {
            callback.onTextureLoaded(null);
        }
    }
}
