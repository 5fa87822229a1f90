/*
 * Passes the path and size to Glide, which loads and caches the image in the background.
 */
package com.drarivel.android.imageloader;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads the picker's images (a file path or a content URI) with Glide, centre-cropped to the
 * requested size.
 */
public class GlideImageLoader {

    /**
     * into replaces any earlier request on the same view, so a recycled cell does not show an old
     * photo.
     */
    public void displayImage(ImageView imageView, String path, int width, int height) {
        Glide.with(imageView)
                .load(path)
                .apply(new RequestOptions().override(width, height).centerCrop())
                .into(imageView);
    }
}
