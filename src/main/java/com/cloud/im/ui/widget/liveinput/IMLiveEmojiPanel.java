/*
 * Builds one horizontal row of tappable text emoji in code, with no layout resource. Each tap
 * hands the listener an asset file name built from the emoji's index.
 */
package com.cloud.im.ui.widget.liveinput;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The live room's emoji panel; a pick hands on the emoji's animation file (emoji_N.svga in the
 * assets).
 */
public class IMLiveEmojiPanel extends FrameLayout {

    public interface Listener {
        void onEmojiSelected(String localPath);
    }

    private static final String[] EMOJIS = {"\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0D", "\uD83D\uDE0E", "\uD83D\uDE22", "\uD83D\uDC4D"};
    private Listener listener;

    public IMLiveEmojiPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < EMOJIS.length; i++) {
            TextView emoji = new TextView(context);
            emoji.setText(EMOJIS[i]);
            emoji.setTextSize(28);
            // The index ties each entry to its file: the third entry maps to emoji_2.svga, so the
            // EMOJIS order must match the asset names.
            String path = "emoji_" + i + ".svga";
            emoji.setOnClickListener(v -> {
                // The listener is read at tap time, so taps before setListener do nothing.
                if (listener != null) {
                    listener.onEmojiSelected(path);
                }
            });
            row.addView(emoji);
        }
        addView(row);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
