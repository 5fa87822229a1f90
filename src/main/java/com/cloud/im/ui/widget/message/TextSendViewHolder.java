/*
 * Binds a sent text message by letting the base sent-message holder bind first, then putting the
 * message content into the row's text view.
 */
package com.cloud.im.ui.widget.message;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cloud.im.model.IMUser;
import com.cloud.im.model.message.Message2;
import com.cloud.im.ui.ResourceIds.IdRes;
import com.cloud.im.ui.ResourceIds.LayoutRes;

/**
 * Sent text row.
 */
public class TextSendViewHolder extends BaseSentMessageHolder {
    public TextView messageText;

    public TextSendViewHolder(@NonNull View itemView, @NonNull MessageAdapter adapter) {
        super(itemView, adapter);
        // Looked up inside contentView rather than the whole row, so im_msg_text must be part of
        // that content view.
        messageText = contentView.findViewById(IdRes.im_msg_text);
    }

    @Override
    protected int getContentLayoutId() {
        return LayoutRes.im_message_item_text_sent;
    }

    @Override
    public void bind(Message2 entity, int position, IMUser imUser) {
        super.bind(entity, position, imUser);
        messageText.setText(entity.content);
    }
}
