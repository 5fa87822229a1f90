/*
 * Callback for a loaded bitmap, with or without its source path.
 */
package com.live.game;

import android.graphics.Bitmap;

public interface BitmapListener {
    void onBitmapLoaded(Bitmap bitmap);
    void onNamedBitmapLoaded(String path, Bitmap bitmap);
}
