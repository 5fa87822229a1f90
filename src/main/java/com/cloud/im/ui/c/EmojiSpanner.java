/*
 * Replaces registered words such as "$diamond" in a text with image spans. register() stores a
 * literal-match pattern for each word together with either a drawable resource id or a local file
 * path. buildSpannable() copies the text into a Spannable and runs every pattern over it. Resource
 * images get square bounds and are drawn centred on the text line; file images use the plain
 * ImageSpan.
 */
package com.cloud.im.ui.c;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.style.ImageSpan;

import com.cloud.im.util.DimenUtils;
import com.cloud.im.ui.ResourceIds;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiSpanner {

    /**
     * Factory object for instances of {@link Spannable}s, to allow custom
     * derived instances to be created.
     */
    private static final Spannable.Factory spannableFactory = Spannable.Factory.getInstance();

    //正则表达式与drawableId的Map对照表
    private static final Map<Pattern, Object> emoticons = new HashMap<>();

    static {
        register("$diamond",ResourceIds.DrawableRes.im_input_gift_diamond);
        register("$coin",ResourceIds.DrawableRes.im_input_gift_coin);
    }

    public static void register(String word, Object obj) {
        // Pattern.quote makes the word match literally, so the leading "$" is not read as an
        // end-of-line anchor.
        emoticons.put(Pattern.compile(Pattern.quote(word)), obj);
    }
    /**
     * 将一段String转化成Spannable
     */
    public static Spannable buildSpannable(Context context, CharSequence text,int imageDpSize) {
        Spannable spannable = spannableFactory.newSpannable(text);
        replaceEmoticons(context, spannable,imageDpSize);
        return spannable;
    }


    private static class CenteredImageSpan extends ImageSpan {

        CenteredImageSpan(Drawable b) {
            super(b);
        }

        @Override
        public void draw(
                Canvas canvas,
                CharSequence text,
                int start,
                int end,
                float x,
                int top,
                int y,
                int bottom,
                Paint paint) {
            Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
            Drawable b = getDrawable();
            // Centres the image on the middle of the font's ascent-descent range around baseline
            // y. With y=100, ascent=-40 and descent=10 the middle is 85, so an image 30px tall is
            // moved to top 70.
            int transY = (metrics.descent + y + y + metrics.ascent) / 2 - b.getBounds().bottom / 2;
            canvas.save();
            canvas.translate(x, transY);
            b.draw(canvas);
            canvas.restore();
        }
    }


    /*
    添加表情
     */
   private static boolean replaceEmoticons(Context context, Spannable spannable,int imageDpSize) {
        // Patterns are tried in HashMap order, which is unspecified. Returns true if any match got
        // a span.
        boolean hasChanges = false;
        for (Map.Entry<Pattern, Object> entry : emoticons.entrySet()) {
            Matcher matcher = entry.getKey().matcher(spannable);
            while (matcher.find()) {
                boolean set = true;
                // Image spans lying wholly inside the match are removed so they can be replaced; a
                // span reaching outside the match leaves this match unchanged.
                for (ImageSpan span : spannable.getSpans(matcher.start(),
                        matcher.end(), ImageSpan.class)){
                    if (spannable.getSpanStart(span) >= matcher.start()
                            && spannable.getSpanEnd(span) <= matcher.end()) {
                        spannable.removeSpan(span);
                    }else{
                        set = false;
                        break;
                    }
                }
                if (set) {
                    hasChanges = true;
                    Object resource = entry.getValue();
                    if (resource instanceof String) {
                        String resourceStr = (String) resource;
                        // A non-http string is a local file path. A missing file or a directory
                        // makes the method return false at once, and later matches get no span.
                        if(!resourceStr.startsWith("http")) {
                            //从本地加载
                            File file=new File(resourceStr);
                            if(!file.exists() || file.isDirectory()){
                                return false;
                            }
                            spannable.setSpan(new ImageSpan(context, Uri.fromFile(file)),matcher.start(),matcher.end(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            continue;

                        }
                    }
                    // Any other value is used as a drawable resource id, sized through
                    // DimenUtils.sizeToPx to a square.
                    Drawable drawable=context.getResources().getDrawable((int) resource);
                    int dp=(int) DimenUtils.sizeToPx(imageDpSize);
                    drawable.setBounds(0,0,dp,dp);
                    spannable.setSpan(new CenteredImageSpan(drawable),matcher.start(),matcher.end(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return hasChanges;
    }

}
