/*
 * Same as GlideRoundTransform: applies one dp radius to every corner through
 * RoundedCornersTransform, which converts it to pixels and rounds.
 */
package com.cloud.im.ui.image;

import android.content.Context;

/**
 * Rounds all four corners of an image by the same radius in dp.
 */
public class RoundCornerTransform extends RoundedCornersTransform {

    public RoundCornerTransform(Context context, int radius) {
        super(context, radius, radius, radius, radius);
    }
}
