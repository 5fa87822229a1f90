/*
 * Wraps another drawable and draws only through it, so that drawable can be swapped after
 * creation; width and height keep the intended size so a replacement gets the same bounds.
 */
package com.cloud.im.ui.b;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class InlineImageDrawable extends BitmapDrawable {
    public Drawable drawable;
    public int width;
    public int height;

    public InlineImageDrawable(Resources res, Drawable drawable, int width, int height) {
        super(res);
        this.drawable = drawable;
        this.width = width;
        this.height = height;
    }

    @Override
    public void draw(Canvas canvas) {
        if (drawable != null) {
            drawable.draw(canvas);
        }
    }
}
