/*
 * Builds each row from the adapter's shared row layout, then inflates the subclass's own content
 * into it during construction. bind resets the divider on every row. For real conversations it
 * also wires a tap to the adapter's click callback and a long press to the adapter's menu
 * handling.
 */
package com.cloud.im.ui.widget.conversion;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.im.model.message.Conversation;
import com.cloud.im.ui.ResourceIds;

/**
 * Root holder for a conversation row: the subclass layout goes into the row's content container,
 * above a divider. A tap on a row reports ACTION_CLICK_ITEM and a long press opens its menu.
 */
public abstract class ConversationViewHolder extends RecyclerView.ViewHolder {
    protected ViewGroup contentLayout;
    protected View divider;
    protected ConversationAdapter adapter;

    public ConversationViewHolder(@NonNull View itemView, @NonNull ConversationAdapter adapter) {
        super(itemView);
        this.adapter = adapter;
        contentLayout = itemView.findViewById(ResourceIds.IdRes2.im_conversation_content);
        divider = itemView.findViewById(ResourceIds.IdRes2.im_conversation_divider);
        // getLayoutId runs inside this constructor, before subclass fields are set, so it must
        // return a constant. Returning 0 leaves the content area empty.
        if (getLayoutId() != 0) {
            View contentView = LayoutInflater.from(itemView.getContext()).inflate(getLayoutId(), contentLayout, false);
            contentLayout.addView(contentView);
        }
    }

    protected abstract int getLayoutId();

    /**
     * The placeholder row is bound without a conversation and takes no clicks.
     */
    public void bind(final Conversation conversation, final int position) {
        divider.setVisibility(View.VISIBLE);
        if (conversation == null) {
            return;
        }
        // Listeners are set again on every bind so they carry this binding's conversation and
        // position.
        setClickListeners(contentLayout, "ACTION_CLICK_ITEM", conversation, position);
        contentLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                adapter.expandItem(ConversationViewHolder.this);
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
    }

    /**
     * A no-op hook for subclasses; the adapter calls it after bind only when there is a
     * conversation.
     */
    public void bindExtra(Conversation conversation) {
    }

    protected void setClickListeners(View view, final String action, final Conversation conversation, final int position) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is read at tap time, so one set after binding still receives taps.
                // With none set, the tap is ignored.
                if (adapter.getItemClickCallback() != null) {
                    adapter.getItemClickCallback().onItemClickCallback(v, action, conversation, position);
                }
            }
        });
    }
}
