/*
 * Builds a vertical list of TextViews inside a ScrollView, entirely in code. Each accepted message
 * becomes one white line, lines are never removed, and the view scrolls to the end after each add.
 * For text messages, the text and the mention list come from the attached TextMessage; otherwise
 * the message's own content is used.
 */
package com.cloud.im.ui.widget.livemsg;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cloud.im.model.live.AtUser;
import com.cloud.im.model.live.TextMessage;
import com.cloud.im.model.live.IMLiveMessage;
import com.cloud.im.ui.c.KeywordHighlighter;

import java.util.ArrayList;
import java.util.List;

/**
 * The live room's message list: one line per text or system message, newest at the bottom, with
 * the @mentioned names highlighted.
 */
public class IMLiveMsgList extends FrameLayout {
    private final LinearLayout lines;
    private final ScrollView scrollView;

    public IMLiveMsgList(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrollView = new ScrollView(context);
        lines = new LinearLayout(context);
        lines.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(lines);
        addView(scrollView);
    }

    /** Messages marked as not for the list (emoji, invites) are left out. */
    public void addMessage(IMLiveMessage message) {
        if (message == null || !message.needAddToList) {
            return;
        }
        String content = message.content;
        List<AtUser> atUsers = new ArrayList<>();
        // A TextMessage payload replaces content, and a missing atUinList leaves no mentions.
        if (message.extData instanceof TextMessage) {
            content = ((TextMessage) message.extData).content;
            if (((TextMessage) message.extData).atUinList != null) {
                atUsers = ((TextMessage) message.extData).atUinList;
            }
        }
        // fromUserType 2 is a local system notice, shown without a sender
        String line = message.fromUserType == 2 ? content : message.fromNick + ": " + content;
        TextView text = new TextView(getContext());
        text.setTextColor(Color.WHITE);
        StringBuilder names = new StringBuilder();
        for (AtUser atUser : atUsers) {
            if (atUser.nickname != null && !atUser.nickname.isEmpty()) {
                // Each non-empty nickname becomes "@name", with every character other than a
                // letter, digit, underscore or space turned into '.'. The names are joined with
                // '|', so "Ann" and "Bob!" give "@Ann|@Bob.".
                names.append(names.length() > 0 ? "|" : "").append("@").append(atUser.nickname.replaceAll("[^\\p{L}\\p{N}_ ]", "."));
            }
        }
        if (names.length() > 0) {
            // Only the mentioned names are highlighted; with none, the line is set as plain text.
            text.setText(KeywordHighlighter.highlight(line, names.toString(), Color.YELLOW, null, text));
        } else {
            text.setText(line);
        }
        lines.addView(text);
        // Posted so the scroll runs after the new line is laid out; scrolling at once could stop
        // short of it.
        scrollView.post(() -> scrollView.fullScroll(FOCUS_DOWN));
    }
}
