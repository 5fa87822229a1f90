/*
 * Makes a blurred copy of a bitmap. It scales the source by scale, re-encodes it as JPEG and
 * decodes it back, then runs the RenderScript blur intrinsic and writes the output into that
 * decoded bitmap, which is returned while the source is only read. The finally block releases the
 * RenderScript objects whether or not the blur succeeds.
 */
package com.cloud.im.ui.image.blur;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import java.io.ByteArrayOutputStream;

public class BitmapBlur {

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static Bitmap blur(Context context, Bitmap sentBitmap, int radius, float scale)
            throws RSRuntimeException {
        Allocation input = null;
        Allocation output = null;
        ScriptIntrinsicBlur script = null;
        RenderScript rs = null;
        try {
            // Width and height are rounded: a 1080x1920 source at scale 0.25 becomes 270x480.
            Bitmap bitmap = Bitmap.createScaledBitmap(sentBitmap, Math.round(sentBitmap.getWidth() * scale),
                    Math.round(sentBitmap.getHeight() * scale), false);
            final ByteArrayOutputStream output1 = new ByteArrayOutputStream();
            // JPEG quality follows the scale, so 0.25 gives 25; Bitmap.compress accepts only 0 to
            // 100, so scale must lie between 0 and 1.
            bitmap.compress(Bitmap.CompressFormat.JPEG, (int) (100 * scale), output1);
            byte[] imageInByte = output1.toByteArray();
            bitmap = BitmapFactory.decodeByteArray(imageInByte, 0, imageInByte.length);
            rs = RenderScript.create(context);
            rs.setMessageHandler(new RenderScript.RSMessageHandler());
            input = Allocation.createFromBitmap(rs, bitmap, Allocation.MipmapControl.MIPMAP_NONE,
                    Allocation.USAGE_SCRIPT);
            output = Allocation.createTyped(rs, input.getType());
            script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

            script.setInput(input);
            // ScriptIntrinsicBlur accepts radii above 0 and up to 25.
            script.setRadius(radius);
            script.forEach(output);
            output.copyTo(bitmap);
            return bitmap;
        } finally {
            if (rs != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // From Android M, releaseAllContexts is used in place of destroying this one
                    // context.
                    RenderScript.releaseAllContexts();
                } else {
                    rs.destroy();
                }
            }
            if (input != null) {
                input.destroy();
            }
            if (output != null) {
                output.destroy();
            }
            if (script != null) {
                script.destroy();
            }
        }
    }
}
