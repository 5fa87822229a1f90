/*
 * A Glide transformation that blurs each loaded bitmap through BlurUtils with a fixed factor of
 * 0.5f. It is keyed by radius, so cached results for different radii stay apart.
 */
package com.drarivel.android.util.transform;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.drarivel.android.util.BlurUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Blurs the image, for photos that stay hidden until paid for.
 */
public class BlurTransformation extends BitmapTransformation {

    private static final String ID = "com.drarivel.android.util.transform.BlurTransformation";

    private final Context context;
    private final int radius;

    /**
     * @param radius from 1 to 25
     */
    public BlurTransformation(Context context, int radius) {
        // Holding the application context keeps a long-lived transformation from holding an
        // activity alive.
        this.context = context.getApplicationContext();
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return BlurUtils.blurBitmap(context, toTransform, radius, 0.5f);
    }

    @Override
    public boolean equals(Object o) {
        // equals, hashCode and the disk cache key must all agree on radius, or Glide's caches
        // could return a blur made with another radius.
        return o instanceof BlurTransformation && ((BlurTransformation) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Radius 10 writes the ID followed by "10".
        messageDigest.update((ID + radius).getBytes(StandardCharsets.UTF_8));
    }
}
