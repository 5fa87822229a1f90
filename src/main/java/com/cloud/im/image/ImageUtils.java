/*
 * Both methods first run a bounds-only decode, which fills outWidth, outHeight and outMimeType
 * without allocating pixels. getImageInfo stops there; decodeSampledBitmap uses the width to
 * choose inSampleSize and then decodes a second time.
 */
package com.cloud.im.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cloud.im.model.message.PictureEntity;

/**
 * Reads image bounds without decoding, and decodes downsampled bitmaps.
 */
public class ImageUtils {

    public static ImageInfo getImageInfo(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        ImageInfo info = new ImageInfo();
        info.width = options.outWidth;
        info.height = options.outHeight;
        // Only a mime type of exactly "image/gif" counts as GIF. Any other type, including the
        // null mime type of an unreadable file, maps to NORMAL.
        info.type = "image/gif".equals(options.outMimeType) ? PictureEntity.PicType.GIF : PictureEntity.PicType.NORMAL;
        return info;
    }

    /**
     * Decodes with the largest power-of-two sample size that keeps the width at least
     * requestWidth; null when the file cannot be decoded.
     */
    public static Bitmap decodeSampledBitmap(String path, int requestWidth) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Doubles the sample size while halving once more still leaves at least requestWidth.
        // Example: outWidth 4000, requestWidth 1000 gives 4000/2=2000 (sample 2), then 4000/4=1000
        // (sample 4), then 4000/8=500 stops, so the result is 1000 px wide. A requestWidth of 0 or
        // less, or an unreadable file with outWidth -1, keeps the sample size at 1.
        while (requestWidth > 0 && options.outWidth / (sampleSize * 2) >= requestWidth) {
            sampleSize *= 2;
        }
        // The same options object is reused, so the bounds-only flag must be switched off;
        // otherwise the second decode would again return null.
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
