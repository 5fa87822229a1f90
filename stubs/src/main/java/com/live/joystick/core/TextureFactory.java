// Stand-in for the games' engine (com.live.joystick): makes textures from bitmaps.
package com.live.joystick.core;

import android.graphics.Bitmap;

public class TextureFactory {

    /** A round texture of the bitmap's largest circle, less the given border. */
    public static Texture fromBitmap(Bitmap bitmap, float border) {
        if (bitmap == null) {
            return null;
        }
        float size = Math.min(bitmap.getWidth(), bitmap.getHeight()) - 2 * border;
        return new Texture(size, size);
    }
}
