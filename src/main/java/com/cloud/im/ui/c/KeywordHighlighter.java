/*
 * Turns each occurrence of a keyword in a text into a coloured, underlined, clickable span that
 * reports the matched text to a listener.
 */
package com.cloud.im.ui.c;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class KeywordHighlighter {
    public interface OnKeywordClickListener{
        void onKeywordClick(String keyword);
    }
    public static SpannableString highlight(String source, String keyword, final int color, final OnKeywordClickListener listener, TextView textView ){
        if(TextUtils.isEmpty(source) ||TextUtils.isEmpty(keyword)){
            // An empty source or keyword yields an empty string, not the source.
            return new SpannableString("");
        }
        if (textView!= null) {
            // 这一步必须要做,否则不会响应点击事件.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // The keyword is compiled as a regex, so characters such as "." or "(" act as regex
        // syntax. Lower-casing both sides makes the match case-insensitive, while the spans go on
        // the original text.
        Pattern p = Pattern.compile(keyword.toLowerCase());
        Matcher m = p.matcher(source.toLowerCase());
        SpannableString spannableString = new SpannableString(source);
        while(m.find()){
            // The listener gets the lower-cased match, not the original spelling.
            final String group=m.group();
            spannableString.setSpan(new ClickableSpan(){
                @Override
                public void onClick(View view) {
                    if(listener != null){
                        listener.onKeywordClick(group);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(color);
                    ds.setUnderlineText(true);
                }
            },m.start(),m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;

    }
}
