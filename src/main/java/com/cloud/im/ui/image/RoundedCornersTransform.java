/*
 * Converts four dp radii to pixels once, when the transform is built, using the screen density.
 * Glide's TransformationUtils then rounds the corners of each bitmap. The pixel radii also form
 * the disk cache key, so images rounded differently are cached apart.
 */
package com.cloud.im.ui.image;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Rounds each corner of an image by its own radius, given in dp clockwise from the top left.
 */
public class RoundedCornersTransform extends BitmapTransformation {
    /**
     * These are pixels, not dp. Example: 8 dp on a density-2.0 screen is stored as 16.0.
     */
    private final float topLeft;
    private final float topRight;
    private final float bottomRight;
    private final float bottomLeft;

    public RoundedCornersTransform(Context context, int topLeft, int topRight, int bottomRight, int bottomLeft) {
        float density = context.getResources().getDisplayMetrics().density;
        this.topLeft = topLeft * density;
        this.topRight = topRight * density;
        this.bottomRight = bottomRight * density;
        this.bottomLeft = bottomLeft * density;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The pixel radii are applied to the bitmap Glide passes in, whatever the requested output
        // size.
        return TransformationUtils.roundedCorners(pool, toTransform, topLeft, topRight, bottomRight, bottomLeft);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key uses the pixel values, so the same dp radius on screens of different density
        // gives different keys.
        messageDigest.update((getClass().getName() + topLeft + "," + topRight + "," + bottomRight + "," + bottomLeft).getBytes(CHARSET));
    }
}
