/*
 * Abstract base whose methods all do nothing by default, so a caller overrides only the steps it
 * needs and silently ignores the rest, such as failure or progress.
 */
package com.cloud.im.ui.image;

import android.graphics.Bitmap;

/**
 * What ImageCacheManager reports about one image load; a caller overrides the steps it needs.
 */
public abstract class ImageLoadCallback {

    public void onBitmapLoaded(Bitmap bitmap) {
    }

    /**
     * The image was downloaded to filePath; loading it again now finds the file.
     */
    public void onFileLoaded(String filePath) {
    }

    public void onLoadFailed() {
    }

    public void onProgress(int progress, boolean doing) {
    }
}
