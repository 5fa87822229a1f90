/*
 * Row holder for view type 22 (VIEW_PRIVACY_PIC messages). It uses its own base layout with no
 * separate content layout and leaves binding to BaseSystemMessageHolder, so tipsText is looked up
 * but not filled here.
 */
package com.cloud.im.ui.widget.message;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cloud.im.model.IMUser;
import com.cloud.im.model.message.Message2;
import com.cloud.im.ui.ResourceIds;

public class PrivacyPicViewHolder extends BaseSystemMessageHolder {
    public TextView tipsText;

    public PrivacyPicViewHolder(@NonNull View itemView, @NonNull MessageAdapter adapter) {
        super(itemView, adapter);
        tipsText = contentLayout.findViewById(ResourceIds.IdRes2.im_msg_tips);
    }

    @Override
    protected int getBaseLayoutId() {
        return ResourceIds.LayoutRes2.im_message_item_view_privacy_pic;
    }

    @Override
    protected int getContentLayoutId() {
        // 0 means no separate content layout, so tipsText is looked up in the contentLayout.
        return 0;
    }

    @Override
    public void bind(Message2 message, int position, IMUser conversation) {
        super.bind(message, position, conversation);
    }
}
