/*
 * Glide transformation that blurs each decoded bitmap with BlurUtil's box blur and builds its disk
 * cache key from the class name plus the radius.
 */
package com.cloud.im.ui.image;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.cloud.im.ui.image.blur.BlurUtil;

import java.security.MessageDigest;

/**
 * Blurs an image with the given radius in pixels.
 */
public class BlurTransformation extends BitmapTransformation {
    private final int radius;

    public BlurTransformation(Context context, int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Passing false makes BlurUtil blur a mutable copy, so Glide's input bitmap is never
        // changed. A radius below 1 returns that copy unblurred.
        return BlurUtil.blur(toTransform, radius, false);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The radius is part of the key, so blurs of 10 and 20 are cached as separate entries.
        messageDigest.update((getClass().getName() + radius).getBytes(CHARSET));
    }
}
