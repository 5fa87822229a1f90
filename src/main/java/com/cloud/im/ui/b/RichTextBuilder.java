/*
 * Builds styled chat text by chaining colour spans and inline images onto a
 * SpannableStringBuilder. An image first shows a default drawable and is swapped in place when
 * Glide delivers the bitmap, so the text can be set on a view before loading finishes.
 */
package com.cloud.im.ui.b;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cloud.im.util.CheckUtil;
import com.cloud.im.util.DimenUtils;
import com.cloud.im.ui.ResourceIds;

public class RichTextBuilder extends SpannableStringBuilder {

    /**
     * Offsets are found in value but applied to this builder, so value must match the builder's
     * text. Only the first occurrence is coloured: "hi bob" with "bob" colours offsets 3 to 6.
     */
    public RichTextBuilder colorSubstring(String value, String substr, int color) {
        if (CheckUtil.isEmpty(value) || CheckUtil.isEmpty(substr)) {
            return this;
        }
        int start = value.indexOf(substr);
        if (start < 0) {
            return this;
        }
        int end = start + substr.length();
        ForegroundColorSpan span = new ForegroundColorSpan(color);//字体颜色
        setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public RichTextBuilder appendColored(String value,int color) {
       if(CheckUtil.isEmpty(value)){
           return this;
       }
        // The span covers exactly the appended text; appending "ok" to 5 existing characters spans
        // 5 to 7.
        int start = length();
        int end = start + value.length();
        append(value);
        ForegroundColorSpan span = new ForegroundColorSpan(color);//字体颜色
        setSpan(span,start,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public RichTextBuilder appendImage(Context context, TextView view, String url, int widthDp, int heightDp) {
        Drawable defaultImage = context.getResources().getDrawable(ResourceIds.DrawableRes.im_default_net_drawable);

        int width = (int) DimenUtils.dpToPx(widthDp);//重新定义image宽高
        int height = (int) DimenUtils.dpToPx(heightDp);
        // Placeholder characters that the image span covers on screen.
        String spanText="img";

        InlineImageDrawable imaged = new InlineImageDrawable(context.getResources(), defaultImage, width, height);
        imaged.setBounds(0, 0, width, height);

        // Decodes at the target pixel size; the callback runs later, so the span below is already
        // in place when the bitmap arrives.
        Glide.with(context).asBitmap().load(url).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).override(width,height)).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                Drawable drawable = new BitmapDrawable(context.getResources(), resource);
                drawable.setBounds(0, 0, imaged.width, imaged.height);
                imaged.drawable = drawable;
                imaged.setBounds(0, 0, imaged.width, imaged.height);
                // Both the drawable and the TextView must be redrawn, or the placeholder stays
                // visible until the next layout.
                imaged.invalidateSelf();
                view.invalidate();
            }
        });

        int start = length();
        int end = start + spanText.length();
        append(spanText);
        InlineImageSpan span=new InlineImageSpan(imaged);
        span.setSpacing((int)DimenUtils.dpToPx(1.0F));
        setSpan(span, start,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /**
     * Overridden only to return RichTextBuilder, so append calls chain with the other methods.
     */
    @Override
    public RichTextBuilder append(CharSequence text) {
        super.append(text);
        return this;
    }
}
