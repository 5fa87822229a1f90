/*
 * Passes one dp radius to all four corners of RoundedCornersTransform, which converts it to pixels
 * and rounds.
 */
package com.cloud.im.ui.image;

import android.content.Context;

/**
 * Rounds all four corners of an image by the same radius in dp.
 */
public class GlideRoundTransform extends RoundedCornersTransform {

    public GlideRoundTransform(Context context, int radius) {
        super(context, radius, radius, radius, radius);
    }
}
