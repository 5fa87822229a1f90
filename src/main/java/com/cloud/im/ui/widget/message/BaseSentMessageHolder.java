/*
 * Binds outgoing chat messages. It adds a per-type content view into the sent-message frame and
 * always shows the default head as avatar. Item, avatar and status-icon taps go to the adapter's
 * click callback. updateStatus maps the message status onto a status area that holds a progress
 * spinner and an icon; bind itself does not call it.
 */
package com.cloud.im.ui.widget.message;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.cloud.im.model.IMUser;
import com.cloud.im.model.message.Message2;
import com.cloud.im.ui.ResourceIds;

/**
 * The constructor calls getContentLayoutId before subclass fields are assigned, so overrides must
 * return a constant.
 */
public abstract class BaseSentMessageHolder extends BaseSystemMessageHolder {
    /**
     * Container for the per-type content; subclasses look up their widgets in it.
     */
    protected ViewGroup contentLayout2;
    protected ImageView avatarView;
    /**
     * Wraps progressBar and statusIcon, so hiding it hides both.
     */
    protected ViewGroup statusLayout;
    protected ImageView statusIcon;
    protected ProgressBar progressBar;

    public BaseSentMessageHolder(@NonNull View itemView, @NonNull MessageAdapter adapter) {
        super(itemView, adapter);

        // 发送消息基础布局配置
        contentLayout2 = contentLayout.findViewById(ResourceIds.IdRes2.im_msg_content_layout_sent);
        contentView = LayoutInflater.from(itemView.getContext()).inflate(getContentLayoutId(), null);
        contentLayout2.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        avatarView = contentLayout.findViewById(ResourceIds.IdRes2.im_msg_avatar);
        statusLayout = contentLayout.findViewById(ResourceIds.IdRes2.im_msg_status_layout);
        statusIcon = contentLayout.findViewById(ResourceIds.IdRes2.im_msg_status);
        progressBar = contentLayout.findViewById(ResourceIds.IdRes2.im_msg_progress);
        // Each holder sets the spinner's indeterminate drawable once, here.
        progressBar.setIndeterminateDrawable(itemView.getContext().getResources().getDrawable(ResourceIds.DrawableRes.im_msg_loading_progress));
    }

    @Override
    protected int getBaseLayoutId() {
        return ResourceIds.LayoutRes2.im_message_item_base_sent;
    }

    @Override
    public void bind(Message2 message, int position, IMUser user) {
        super.bind(message, position, user);
        // The user argument is not used for the avatar, which is always the default head.
        avatarView.setImageResource(ResourceIds.DrawableRes.im_default_head);

        bindClick(contentLayout2, "ACTION_CLICK_ITEM", message, position);
        bindClick(avatarView, "ACTION_CLICK_HEAD", message, position);
        // The status icon is shown for failed sends; tapping it reports ACTION_CLICK_STATUS.
        bindClick(statusIcon, "ACTION_CLICK_STATUS", message, position);
    }

    @Override
    public void updateStatus(Message2 message) {
        // SEND_SUCC hides the whole status area; statuses not listed leave it unchanged.
        switch (message.status) {
            case SEND_SUCC:
                hideStatus();
                break;
            case SEND_FAIL:
                showFailed();
                break;
            case SENDING:
                showSending();
                break;
            case RECV_UNREADED:
                showUnread();
                break;
            case RECV_READED:
                showRead();
                break;
        }
    }

    public void hideStatus() {
        statusLayout.setVisibility(View.GONE);
    }

    public void showFailed() {
        statusLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        statusIcon.setVisibility(View.VISIBLE);
        statusIcon.setImageResource(ResourceIds.DrawableRes.im_msg_failed);
    }

    public void showSending() {
        statusLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        statusIcon.setVisibility(View.GONE);
    }

    /**
     * showUnread and showRead set the same state: the area stays visible with both the spinner and
     * the icon hidden.
     */
    public void showUnread() {
        statusLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        statusIcon.setVisibility(View.GONE);
    }

    public void showRead() {
        statusLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        statusIcon.setVisibility(View.GONE);
    }
}
