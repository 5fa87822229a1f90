/*
 * Shows a placeholder for a recalled message as a system-style row, with the wording produced by
 * ChatHelper.getRecalledText from the message type and the message itself.
 */
package com.cloud.im.ui.widget.message;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cloud.im.ImConfig.ChatHelper;
import com.cloud.im.model.IMUser;
import com.cloud.im.model.message.Message2;
import com.cloud.im.ui.ResourceIds.IdRes;
import com.cloud.im.ui.ResourceIds.LayoutRes;

public class RecalledMessageHolder extends BaseSystemMessageHolder {
    public TextView recalledText;

    public RecalledMessageHolder(@NonNull View itemView, @NonNull MessageAdapter adapter) {
        super(itemView, adapter);
        recalledText = contentView.findViewById(IdRes.im_msg_recalled);
    }

    /**
     * The row's frame comes from the recalled layout in place of the base system layout.
     */
    @Override
    protected int getBaseLayoutId() {
        return LayoutRes.im_message_item_recalled;
    }

    @Override
    public void bind(Message2 entity, int position, IMUser imUser) {
        super.bind(entity, position, imUser);
        recalledText.setText(ChatHelper.getRecalledText(entity.msgType, entity));
    }

    @Override
    protected int getContentLayoutId() {
        // Returns 0, as no separate content layout is supplied for this row.
        return 0;
    }
}
