/*
 * Widens an image span by spacing pixels on both sides and draws the image in the middle of that
 * width.
 */
package com.cloud.im.ui.b;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ImageSpan;

/**
 * Shows an InlineImageDrawable in a line of text with some space on each side.
 */
public class InlineImageSpan extends ImageSpan {
    /**
     * Pixels per side. It stays 0 until setSpacing is called, which leaves a plain ImageSpan.
     */
    private int spacing;

    public InlineImageSpan(InlineImageDrawable drawable) {
        super(drawable);
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Example: a 40px-wide image with spacing 6 takes 40 + 12 = 52px of the line.
        return super.getSize(paint, text, start, end, fm) + 2 * spacing;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // Shifting x by one spacing leaves equal gaps left and right inside the width reserved by
        // getSize.
        super.draw(canvas, text, start, end, x + spacing, top, y, bottom, paint);
    }
}
