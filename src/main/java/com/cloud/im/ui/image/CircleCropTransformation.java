/*
 * Behaves exactly as Glide's CircleCrop; the constructor adds no state or behaviour.
 */
package com.cloud.im.ui.image;

import android.content.Context;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

/**
 * Crops an image to a circle (avatars).
 */
public class CircleCropTransformation extends CircleCrop {

    public CircleCropTransformation(Context context) {
    }
}
