/*
 * Shows a received text message by putting the same content into two text views.
 */
package com.cloud.im.ui.widget.message;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cloud.im.model.IMUser;
import com.cloud.im.model.message.Message2;
import com.cloud.im.ui.ResourceIds.IdRes;
import com.cloud.im.ui.ResourceIds.LayoutRes;

public class TextRecvHolder extends BaseMessageViewHolder {
    public TextView messageText;

    public TextView messageTextAlt;

    public TextRecvHolder(@NonNull View itemView, @NonNull MessageAdapter adapter) {
        super(itemView, adapter);
        messageText = contentView.findViewById(IdRes.im_msg_text);
        messageTextAlt = contentView.findViewById(IdRes.im_msg_text_adapter);
    }

    @Override
    protected int getContentLayoutId() {
        return LayoutRes.im_message_item_text_recv;
    }

    @Override
    public void bind(Message2 entity, int position, IMUser imUser) {
        super.bind(entity, position, imUser);
        // The plain content goes to im_msg_text; the spaced copy below goes to the
        // im_msg_text_adapter view.
        messageText.setText(entity.content);
        //末尾追加一个空格
        messageTextAlt.setText(String.format("%s ", entity.content));
    }

    /**
     * Empty, so status changes leave the row unchanged.
     */
    @Override
    public void updateStatus(Message2 entity) {

    }

}
