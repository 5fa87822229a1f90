/*
 * Shared base for every chat row holder. The constructor finds the frame views in the item,
 * inflates the layout from getBaseLayoutId into contentLayout, and finds the timestamp and margin
 * views. bind uses the position and the previous message in the adapter to decide whether the row
 * shows a time label and a margin. It then makes the whole row report ACTION_CLICK_ITEM_ABS.
 * Clicks go through ClickHandler, which passes the view, action, message and position captured at
 * bind time to the adapter's callback, if one is set.
 */
package com.cloud.im.ui.widget.message;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.im.ImConfig.ChatHelper;
import com.cloud.im.model.IMUser;
import com.cloud.im.model.message.Message2;
import com.cloud.im.ui.ResourceIds;
import com.cloud.im.ui.c.TimeFormatter;

public abstract class BaseSystemMessageHolder extends RecyclerView.ViewHolder {
    protected ViewGroup contentLayout;
    protected ViewGroup extentLayout;
    protected TextView timestampView;
    protected View marginView;
    /**
     * Starts as the inflated base layout; subclass constructors reassign it to their own content
     * view.
     */
    protected View contentView;
    /**
     * Used for the click callbacks and, in bind, to fetch the previous message.
     */
    protected MessageAdapter adapter;

    public BaseSystemMessageHolder(@NonNull View itemView, @NonNull MessageAdapter adapter) {
        super(itemView);

        this.adapter = adapter;

        // 1. 找到Item里面的基础布局
        contentLayout = itemView.findViewById(ResourceIds.IdRes2.im_msg_content_layout);
        extentLayout = itemView.findViewById(ResourceIds.IdRes2.im_msg_extent_layout);

        // 2. 将个性化布局添加到基础布局中
        contentView = LayoutInflater.from(itemView.getContext()).inflate(getBaseLayoutId(), null);
        contentLayout.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        timestampView = itemView.findViewById(ResourceIds.IdRes2.im_msg_timestamp);
        marginView = itemView.findViewById(ResourceIds.IdRes2.ims_msg_margin);
    }

    protected abstract int getBaseLayoutId();
    protected abstract int getContentLayoutId();

    /**
     * Per-row cleanup when the row is recycled; empty here and overridden by GiftRecvViewHolder to
     * stop its animations.
     */
    public void onRecycle() {

    }

    public void bind(Message2 message, int position, IMUser user) {
        // Row 0 never shows a time label or a margin.
        if (position == 0) {
            // 第一条，隐藏所有信息
            timestampView.setVisibility(View.GONE);
            marginView.setVisibility(View.GONE);
        } else { // position > 0
            // Row 1 shows the formatted time whenever its timestamp is positive, with no
            // comparison to row 0; its margin depends on ChatHelper.shouldShowMargin.
            if (position == 1) {
                // 第二条
                if (message != null && message.timestamp > 0) {
                    timestampView.setText(TimeFormatter.formatTime(itemView.getContext(), message.timestamp));
                    timestampView.setVisibility(View.VISIBLE);
                }

                if (ChatHelper.shouldShowMargin()) {
                    marginView.setVisibility(View.VISIBLE);
                } else {
                    marginView.setVisibility(View.GONE);
                }

            } else {
                // 非第一条和第二条
                if (message != null) {
                    Message2 previousMessage = adapter.getMessage(position - 1);
                    if (previousMessage != null && TimeFormatter.isRecent(message.timestamp, previousMessage.timestamp)) {
                        timestampView.setVisibility(View.GONE);
                    } else {
                        // 显示时间
                        timestampView.setText(TimeFormatter.formatTime(itemView.getContext(), message.timestamp));
                        timestampView.setVisibility(View.VISIBLE);
                    }
                }

                marginView.setVisibility(View.GONE);
            }
        }

        // 消息点击事件处理
        bindClick(itemView, "ACTION_CLICK_ITEM_ABS", message, position);
    }

    public void updateStatus(Message2 message) {
    }

    /**
     * Only the click half of ClickHandler is attached here; no long-click listener is registered.
     */
    protected void bindClick(View view, String action, Message2 message, int position) {
        view.setOnClickListener(new ClickHandler(view, action, position, message));
    }

    /**
     * Holds the position and message from the bind that created it, so a tap reports the values of
     * the latest bind of that view.
     */
    protected class ClickHandler implements View.OnLongClickListener, View.OnClickListener {
        private String action;
        private int position;
        private Message2 message;
        private View view;

        protected ClickHandler(View view, String action, int position, Message2 message) {
            this.view = view;
            this.action = action;
            this.position = position;
            this.message = message;
        }

        @Override
        public void onClick(View v) {
            // Without an adapter or a registered callback the tap is ignored.
            if (adapter == null || adapter.getItemClickCallback() == null) {
                return;
            }

            // Reports the view given at construction rather than the v argument.
            adapter.getItemClickCallback().onItemClickCallback(view, action, message, position);
        }

        @Override
        public boolean onLongClick(View v) {
            if (adapter == null || adapter.getItemLongClickCallback() == null) {
                return false;
            }

            adapter.getItemLongClickCallback().onItemLongClick(view, action, message, position);

            // Returning false leaves the long press unconsumed.
            return false;
        }
    }
}
