/*
 * Blurs a bitmap in three steps: it shrinks the image by the compress factor, round-trips it
 * through JPEG at a quality taken from the same factor, then runs the RenderScript intrinsic blur
 * on the result. The blur writes into a separate output allocation, which is then copied back into
 * the decoded bitmap, and that bitmap is what the caller gets. The finally block tears down the
 * context, both allocations and the script whether the blur succeeds or throws.
 */
package com.drarivel.android.util;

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

public class BlurUtils {

    /**
     * 模糊图片的具体方法
     *
     * @param context   上下文对象
     * @param image     需要模糊的图片
     * @param blurRadius 模糊程度(0~25)
     * @param compress 压缩
     * @return 模糊处理后的图片
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static Bitmap blurBitmap(Context context, Bitmap image, int blurRadius,float compress)
            throws RSRuntimeException {
        RenderScript rs = null;
        Allocation overlayAlloc = null;
        Allocation blurInput = null;
        ScriptIntrinsicBlur blur = null;
        try{
            // The factor scales both sides, so a 1080x1920 image with compress 0.5 becomes 540x960
            // and is encoded at JPEG quality 50. A factor small enough to round a side to 0 makes
            // createScaledBitmap throw.
            Bitmap blurredBitmap = Bitmap.createScaledBitmap(image,Math.round(image.getWidth() * compress),
                    Math.round(image.getHeight() * compress), false);
            ByteArrayOutputStream bao = new ByteArrayOutputStream();
            blurredBitmap.compress(Bitmap.CompressFormat.JPEG,(int)( compress * 100),bao);
            byte[] byteArray = bao.toByteArray();
            blurredBitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
            rs = RenderScript.create(context);
            rs.setMessageHandler(new RenderScript.RSMessageHandler());
            blurInput = Allocation.createFromBitmap(rs, blurredBitmap,
                    Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
            overlayAlloc = Allocation.createTyped(rs, blurInput.getType());
            // U8_4 means four unsigned bytes per pixel, which is the layout of a bitmap decoded in
            // the default ARGB_8888 config.
            blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            blur.setInput(blurInput);
            blur.setRadius(blurRadius); // 0<radius<=25
            blur.forEach(overlayAlloc);
            overlayAlloc.copyTo(blurredBitmap);
            return blurredBitmap;
        }finally {
            if (rs != null) {
                // From API 23 this releases every RenderScript context in the process, not only
                // the one created here.
                if (Build.VERSION.SDK_INT >= 23) {
                    RenderScript.releaseAllContexts();
                } else {
                    rs.destroy();
                }
            }
            if (blurInput != null) {
                blurInput.destroy();
            }
            if (overlayAlloc != null) {
                overlayAlloc.destroy();
            }
            if (blur != null) {
                blur.destroy();
            }
        }
    }

}
