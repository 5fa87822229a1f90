/*
 * A Glide transformation that scales a bitmap uniformly to cover the requested size, centres it
 * horizontally, aligns its top edge and draws it into a pooled bitmap.
 */
package com.drarivel.android.util.transform;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Scales the image to fill the target and keeps its top edge, so portraits keep the face.
 */
public class TopCropTransformation extends BitmapTransformation {

    private static final String ID = "com.drarivel.android.util.transform.TopCropTransformation";

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // An exact size match needs no work, and returning the input tells Glide that no new
        // bitmap was made.
        if (toTransform.getWidth() == outWidth && toTransform.getHeight() == outHeight) {
            return toTransform;
        }
        // The larger ratio makes the image cover both sides: 100x200 into 200x200 gives max(2, 1)
        // = 2, so the image becomes 200x400 and its bottom 200 rows are cut.
        float scale = Math.max((float) outWidth / toTransform.getWidth(), (float) outHeight / toTransform.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // The x shift centres the overflow, and y stays 0 to keep the top: 200x100 into 100x100
        // has scale max(0.5, 1) = 1 and shift (100 - 200) / 2 = -50.
        matrix.postTranslate((outWidth - toTransform.getWidth() * scale) / 2f, 0);
        // getConfig can return null for some formats, so ARGB_8888 is used in that case.
        Bitmap.Config config = toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap result = pool.get(outWidth, outHeight, config);
        result.setHasAlpha(toTransform.hasAlpha());
        // Filtering smooths the scaled pixels.
        new Canvas(result).drawBitmap(toTransform, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TopCropTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(StandardCharsets.UTF_8));
    }
}
