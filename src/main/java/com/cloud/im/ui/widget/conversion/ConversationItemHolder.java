/*
 * Binds one row of the conversation list. The constructor finds the row's views inside the base
 * class's contentLayout. bind fills in the avatar, task icon, name, last message, time and
 * sticky-top background, and wires the top and delete buttons. bindExtra sets only the unread
 * badge. The task icon comes from the RateLimitState that CallManager returns for the
 * conversation's convId, and getLayoutId hands the row layout id to the base class.
 */
package com.cloud.im.ui.widget.conversion;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cloud.im.call.CallManager;
import com.cloud.im.model.limit.RateLimitState;
import com.cloud.im.model.message.Conversation;
import com.cloud.im.ui.ResourceIds;
import com.cloud.im.ui.image.CircleCropTransformation;
import com.cloud.im.ui.c.TimeFormatter;

public class ConversationItemHolder extends ConversationViewHolder {

    public ImageView avatarView;
    public ImageView statusView;
    public ImageView taskView;
    public TextView nickView;
    public TextView descView;
    public TextView timeView;
    public TextView badgeView;
    public ViewGroup rootLayout;
    public ViewGroup menuLayout;
    public TextView topButton;
    public TextView deleteButton;

    public ConversationItemHolder(@NonNull View itemView, @NonNull ConversationAdapter adapter) {
        super(itemView, adapter);
        // contentLayout must already be set by the base constructor, which runs first through
        // super.
        avatarView = contentLayout.findViewById(ResourceIds.IdRes2.im_conversation_avatar);
        statusView = contentLayout.findViewById(ResourceIds.IdRes2.im_conversation_status);
        taskView = contentLayout.findViewById(ResourceIds.IdRes2.im_conversation_task);
        nickView = contentLayout.findViewById(ResourceIds.IdRes2.im_conversation_nick);
        descView = contentLayout.findViewById(ResourceIds.IdRes2.im_conversation_desc);
        timeView = contentLayout.findViewById(ResourceIds.IdRes2.im_conversation_time);
        badgeView = contentLayout.findViewById(ResourceIds.IdRes2.im_conversation_badge);
        rootLayout = contentLayout.findViewById(ResourceIds.IdRes2.root_layout);
        menuLayout = contentLayout.findViewById(ResourceIds.IdRes2.menu_layout);
        topButton = contentLayout.findViewById(ResourceIds.IdRes2.top);
        deleteButton = contentLayout.findViewById(ResourceIds.IdRes2.delete);
    }

    @Override
    protected int getLayoutId() {
        return ResourceIds.LayoutRes2.im_conversation_item_single;
    }

    @Override
    public void bind(Conversation conversation, int position) {
        super.bind(conversation, position);
        // The avatar is loaded with Glide into a circle crop. The default head drawable shows
        // until the image arrives, and automatic disk caching decides what to store.
        Glide.with(itemView.getContext()).load(conversation.avatar).apply(new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .placeholder(ResourceIds.DrawableRes.im_default_head)
                .transform(new Transformation[]{new CircleCropTransformation(itemView.getContext())})
        ).into(avatarView);

        RateLimitState state = CallManager.getInstance().getUserInfo(conversation.convId);
        // Status 0 uses INVISIBLE, so the row keeps the icon's space. Status 1 shows
        // im_conversation_task_n and status 3 shows im_conversation_task_s.
        if (state.status == 0) {
            taskView.setVisibility(View.INVISIBLE);
        } else if (state.status == 1) {
            taskView.setVisibility(View.VISIBLE);
            taskView.setImageResource(ResourceIds.DrawableRes.im_conversation_task_n);
        } else if (state.status == 3) {
            taskView.setVisibility(View.VISIBLE);
            taskView.setImageResource(ResourceIds.DrawableRes.im_conversation_task_s);
        }

        nickView.setText(String.valueOf(conversation.convName));
        descView.setText(String.valueOf(conversation.lastUpdateMessage));
        timeView.setText(TimeFormatter.formatTime(itemView.getContext(), conversation.lastUpdateTime));
        // The top/delete menu is collapsed on every bind, so a menu left open on a recycled holder
        // does not appear on the next conversation.
        menuLayout.setVisibility(View.GONE);
        if (conversation.isStickyTop) {
            rootLayout.setBackgroundResource(ResourceIds.DrawableRes.common_pass_top);
        } else {
            rootLayout.setBackgroundResource(ResourceIds.DrawableRes.common_pass);
        }
        // Both buttons go through the base class's setClickListeners, each with its own action
        // string plus this conversation and position.
        setClickListeners(topButton, "ACTION_CLICK_TOP", conversation, position);
        setClickListeners(deleteButton, "ACTION_CLICK_DELETE", conversation, position);
    }

    @Override
    public void bindExtra(Conversation conversation) {
        super.bindExtra(conversation);

        int unread = conversation.unreadCount;
        // Counts above 99 are capped as text: 150 shows 99+ and 42 shows 42. Zero or a negative
        // count hides the badge but keeps its space.
        if (unread > 0) {
            badgeView.setVisibility(View.VISIBLE);
            if (unread > 99) {
                badgeView.setText("99+");
            } else {
                badgeView.setText(String.valueOf(unread));
            }
        } else {
            badgeView.setVisibility(View.INVISIBLE);
        }
    }
}
