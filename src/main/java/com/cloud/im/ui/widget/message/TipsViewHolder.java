/*
 * Row holder for TIPS messages (view type 100). On bind it picks an icon from the type in the
 * message's TypedContentEntity and shows the message content as text. Because getContentLayoutId
 * returns 0, both views come from the tips base layout.
 */
package com.cloud.im.ui.widget.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cloud.im.model.IMUser;
import com.cloud.im.model.message.Message2;
import com.cloud.im.model.message.TypedContentEntity;
import com.cloud.im.ui.ResourceIds;

public class TipsViewHolder extends BaseSystemMessageHolder {
    public ImageView icon;
    public TextView tipsText;

    public TipsViewHolder(@NonNull View itemView, @NonNull MessageAdapter adapter) {
        super(itemView, adapter);
        icon = contentLayout.findViewById(ResourceIds.IdRes2.im_msg_icon);
        tipsText = contentLayout.findViewById(ResourceIds.IdRes2.im_msg_tips);
    }

    @Override
    protected int getBaseLayoutId() {
        return ResourceIds.LayoutRes2.im_message_item_tips;
    }

    @Override
    protected int getContentLayoutId() {
        // 0 means no separate content layout. Views are looked up in the container that uses
        // getBaseLayoutId.
        return 0;
    }

    @Override
    public void bind(Message2 message, int position, IMUser conversation) {
        super.bind(message, position, conversation);
        // Task-start and task-completed notices each get their own icon, and any other typed
        // notice gets the warning icon. Without a TypedContentEntity extension the icon is not set
        // here.
        if (message.extensionData instanceof TypedContentEntity) {
            TypedContentEntity typedContentEntity = (TypedContentEntity) message.extensionData;
            switch (typedContentEntity.type) {
                case ANCHOR_TASK_START:
                    icon.setImageResource(ResourceIds.DrawableRes.im_msg_tips_org);
                    break;

                case ANCHOR_TASK_COMPLETED:
                    icon.setImageResource(ResourceIds.DrawableRes.im_msg_tips_ok);
                    break;

                default:
                    icon.setImageResource(ResourceIds.DrawableRes.im_msg_tips_warning);
                    break;
            }
        }

        // The text is set for every tip, typed or not.
        tipsText.setText(message.content);
    }
}
