/*
 * Holder for VIEW_PROFILE rows (view type 21). It fills the desc_view_profile format with the
 * dailyViewCount of a ViewCountEntity and attaches the ACTION_CLICK_LIKE action to its content.
 */
package com.cloud.im.ui.widget.message;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cloud.im.IMSApplication;
import com.cloud.im.model.IMUser;
import com.cloud.im.model.message.Message2;
import com.cloud.im.model.message.ViewCountEntity;
import com.cloud.im.ui.ResourceIds;

public class ViewProfileViewHolder extends BaseMessageViewHolder {
    public TextView profileText;

    public ViewProfileViewHolder(@NonNull View itemView, @NonNull MessageAdapter adapter) {
        super(itemView, adapter);
        profileText = contentView.findViewById(ResourceIds.IdRes2.im_msg_text);
    }

    @Override
    protected int getContentLayoutId() {
        return ResourceIds.LayoutRes2.im_message_item_view_profile;
    }

    @Override
    public void bind(Message2 message, int position, IMUser conversation) {
        super.bind(message, position, conversation);
        // Without a ViewCountEntity extension the text is not set here.
        if (message.extensionData instanceof ViewCountEntity) {
            ViewCountEntity entity = (ViewCountEntity) message.extensionData;
            profileText.setText(String.format(IMSApplication.getInstance().getString(ResourceIds.StringRes.desc_view_profile), entity.dailyViewCount));
        }

        // bindClick attaches the ACTION_CLICK_LIKE action for this message and position to the
        // content view.
        bindClick(contentView, "ACTION_CLICK_LIKE", message, position);
    }

    /**
     * Nothing to update, since this row shows no send status.
     */
    @Override
    public void updateStatus(Message2 message) {

    }
}
