/*
 * Builds the bar in code and keeps the users added through addAtUser alongside the typed text. On
 * send it trims the text and keeps only the added users whose "@nickname" still appears in it. It
 * then passes both to the listener and clears the field and the user list.
 */
package com.cloud.im.ui.widget.liveinput;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloud.im.model.live.AtUser;

import java.util.ArrayList;
import java.util.List;

/**
 * The live room's input bar: a text field with the users @mentioned in it, an emoji button and a
 * send button.
 */
public class IMLiveInputView extends FrameLayout {

    public interface Listener {
        void onSend(String text, List<AtUser> atUsers);

        void onEmojiClick();
    }

    private final EditText editText;
    /**
     * Users added since the last send, in order; adding the same user twice keeps both entries.
     */
    private final List<AtUser> atUsers = new ArrayList<>();
    private Listener listener;

    public IMLiveInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout row = new LinearLayout(context);
        editText = new EditText(context);
        TextView emoji = new TextView(context);
        emoji.setText("\uD83D\uDE00");
        emoji.setOnClickListener(v -> {
            if (listener != null) {
                listener.onEmojiClick();
            }
        });
        TextView send = new TextView(context);
        send.setText(android.R.string.ok);
        send.setOnClickListener(v -> send());
        row.addView(editText, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        row.addView(emoji);
        row.addView(send);
        addView(row);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public EditText getEditText() {
        return editText;
    }

    /** Writes "@name " into the text; the user is mentioned if the name is still there on send. */
    public void addAtUser(long uid, String nickname) {
        atUsers.add(new AtUser(uid, nickname));
        editText.append("@" + nickname + " ");
    }

    private void send() {
        String text = editText.getText().toString().trim();
        // Blank text or a missing listener sends nothing and leaves both the text and the added
        // users in place.
        if (text.isEmpty() || listener == null) {
            return;
        }
        List<AtUser> mentioned = new ArrayList<>();
        for (AtUser atUser : atUsers) {
            // A plain substring test: a name deleted from the text drops its user, and "@Al" also
            // matches inside "@Alice".
            if (text.contains("@" + atUser.nickname)) {
                mentioned.add(atUser);
            }
        }
        listener.onSend(text, mentioned);
        // Text and users are cleared together so the next message starts with no leftover
        // mentions.
        editText.setText("");
        atUsers.clear();
    }
}
