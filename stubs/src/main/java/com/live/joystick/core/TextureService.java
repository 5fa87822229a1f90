// Stand-in for the games' engine (com.live.joystick): keeps textures by key and loads image files
// from the app's assets.
package com.live.joystick.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TextureService {
    private final Context context;
    private final Map<String, Texture> textures = new ConcurrentHashMap<>();

    public TextureService(Context context) {
        this.context = context;
    }

    public Texture getTexture(String key) {
        return textures.get(key);
    }

    public void putTexture(String key, Texture texture) {
        if (texture != null) {
            textures.put(key, texture);
        }
    }

    /** Returns null when the asset is missing or is no image. */
    public Texture loadTexture(String name) {
        Texture texture = textures.get(name);
        if (texture != null || context == null) {
            return texture;
        }
        try (InputStream in = context.getAssets().open(name)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            texture = Texture.builder().setBitmap(bitmap).build();
        } catch (IOException e) {
            return null;
        }
        putTexture(name, texture);
        return texture;
    }
}
