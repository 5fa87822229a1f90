/*
 * Blurs with two calls to blurRows. The first averages along rows and writes the result transposed
 * into a second array. The second does the same to that transposed image, which averages the
 * original columns and turns it back. Each row keeps a running sum per channel, so the cost per
 * pixel does not grow with the radius.
 */
package com.cloud.im.ui.image.blur;

import android.graphics.Bitmap;

/**
 * Box blur in plain Java, any radius: a horizontal then a vertical pass over the pixels.
 */
public class BlurUtil {

    /**
     * Blurs the bitmap itself when canReuseInBitmap is set and it is mutable, otherwise a copy.
     */
    public static Bitmap blur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        // If canReuseInBitmap is false or the input is immutable, the blur works on a mutable
        // ARGB_8888 copy and the caller's bitmap is left unchanged.
        Bitmap bitmap = canReuseInBitmap && sentBitmap.isMutable() ? sentBitmap : sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        // A radius of 0 or less returns the possibly copied bitmap without blurring.
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Two full-size int buffers are needed. Example: a 1000x1000 bitmap needs 4 MB each, 8 MB
        // together.
        int[] pixels = new int[w * h];
        int[] turned = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        blurRows(pixels, turned, w, h, radius);
        // w and h are swapped because turned holds the image transposed, with h pixels per row.
        blurRows(turned, pixels, h, w, radius);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Averages each pixel of a row with r neighbours on each side (edges repeat) and writes the
     * rows as columns, so a second call blurs the other direction and turns the image back.
     */
    private static void blurRows(int[] src, int[] dst, int w, int h, int r) {
        // The window size is 2r+1. Example: r = 2 averages 5 pixels.
        int div = 2 * r + 1;
        for (int y = 0; y < h; y++) {
            int row = y * w;
            int a = 0, red = 0, green = 0, blue = 0;
            // This seeds the window for x = 0. Negative indexes clamp to the first pixel, so the
            // edge pixel counts r+1 times.
            for (int i = -r; i <= r; i++) {
                int p = src[row + clamp(i, w)];
                // The unsigned shift keeps alpha positive. The other channels are masked after a
                // signed shift.
                a += p >>> 24;
                red += (p >> 16) & 0xff;
                green += (p >> 8) & 0xff;
                blue += p & 0xff;
            }
            for (int x = 0; x < w; x++) {
                // Writing at x*h+y puts pixel (x, y) at row x, column y of an h-wide array: the
                // transpose. Division truncates, so a red sum of 1279 over div 5 gives 255.
                dst[x * h + y] = (a / div) << 24 | (red / div) << 16 | (green / div) << 8 | blue / div;
                // The window slides by adding the pixel entering at x+r+1 and dropping the one
                // leaving at x-r, both clamped. The sums then cover x+1-r to x+1+r for the next
                // step.
                int in = src[row + clamp(x + r + 1, w)];
                int out = src[row + clamp(x - r, w)];
                a += (in >>> 24) - (out >>> 24);
                red += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                green += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                blue += (in & 0xff) - (out & 0xff);
            }
        }
    }

    /**
     * Keeps an index within 0 to size-1. Example: clamp(-3, 10) is 0 and clamp(12, 10) is 9.
     */
    private static int clamp(int i, int size) {
        return Math.max(0, Math.min(size - 1, i));
    }
}
