// Stand-in for SVGAPlayer (not served by the registry).
package com.opensource.svgaplayer;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Carries the movie to SVGAImageView, which times it; the sprites are not drawn: the movie shows as
 * one plain solid shape over its bounds until it is cleared, as the player clears a stopped movie.
 */
public class SVGADrawable extends Drawable {

    final SVGAVideoEntity videoItem;
    private final Paint paint = new Paint();
    boolean cleared;

    public SVGADrawable(SVGAVideoEntity videoItem) {
        this.videoItem = videoItem;
        paint.setColor(0xFFFFB74D);
    }

    @Override
    public void draw(Canvas canvas) {
        if (!cleared) {
            canvas.drawRect(getBounds(), paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}
