/*
 * Keeps its own copy of the conversation list plus one extra slot at the end. Positions below the
 * list size get conversation holders, and the last position gets a placeholder holder bound with
 * null. Holders call back into the adapter to open a row's menu and to reach the click callback.
 * The adapter tracks the single open holder, so opening another row closes the first.
 */
package com.cloud.im.ui.widget.conversion;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.im.model.message.Conversation;
import com.cloud.im.ui.ResourceIds;

import java.util.ArrayList;
import java.util.List;

/**
 * Conversation rows in the order given, then one empty placeholder row. At most one row has its
 * menu (top, delete) open.
 */
public class ConversationAdapter extends RecyclerView.Adapter<ConversationViewHolder> {
    private final List<Conversation> conversations = new ArrayList<>();
    private ItemClickCallback itemClickCallback;
    private ConversationViewHolder expandedHolder;

    @Override
    public int getItemViewType(int position) {
        // Type 1 is for conversation rows and 0 for the trailing slot. With 3 conversations,
        // positions 0 to 2 give 1 and position 3 gives 0.
        return position < conversations.size() ? 1 : 0;
    }

    @NonNull
    @Override
    public ConversationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(ResourceIds.LayoutRes2.im_conversation_item, parent, false);
        // Both kinds inflate the same row layout, and the holder subclass decides what goes into
        // its content area.
        return viewType == 1 ? new ConversationItemHolder(v, this) : new ConversationPlaceholderHolder(v, this);
    }

    @Override
    public void onBindViewHolder(@NonNull ConversationViewHolder holder, int position) {
        // A recycled holder may now show another conversation, so it stops being tracked as the
        // open one.
        if (holder == expandedHolder) {
            expandedHolder = null;
        }
        Conversation conversation = getConversation(position);
        holder.bind(conversation, position);
        // bindExtra is skipped for the placeholder, which has no conversation.
        if (conversation != null) {
            holder.bindExtra(conversation);
        }
    }

    @Override
    public int getItemCount() {
        return conversations.size() + 1;
    }

    public Conversation getConversation(int position) {
        // Gives null for the placeholder position and for anything past the list.
        return position < conversations.size() ? conversations.get(position) : null;
    }

    public void setConversations(List<Conversation> list) {
        // Copies into the adapter's own list, so later changes to the caller's list leave the rows
        // unchanged until this is called again.
        conversations.clear();
        conversations.addAll(list);
        notifyDataSetChanged();
    }

    public void removeConversation(Conversation conversation) {
        for (int i = 0; i < conversations.size(); i++) {
            // Matches by convId, removes only the first match and does nothing when none matches.
            if (conversations.get(i).convId == conversation.convId) {
                conversations.remove(i);
                notifyDataSetChanged();
                return;
            }
        }
    }

    public void expandItem(ConversationViewHolder holder) {
        // Closing the open row first keeps at most one menu open.
        collapseItem();
        View menu = holder.itemView.findViewById(ResourceIds.IdRes2.menu_layout);
        // A row layout without menu_layout is neither expanded nor tracked.
        if (menu != null) {
            menu.setVisibility(View.VISIBLE);
            expandedHolder = holder;
        }
    }

    public boolean isItemExpanded() {
        return expandedHolder != null;
    }

    public void collapseItem() {
        if (expandedHolder != null) {
            expandedHolder.itemView.findViewById(ResourceIds.IdRes2.menu_layout).setVisibility(View.GONE);
            expandedHolder = null;
        }
    }

    public ItemClickCallback getItemClickCallback() {
        return itemClickCallback;
    }

    public void setItemClickCallback(ItemClickCallback itemClickCallback) {
        this.itemClickCallback = itemClickCallback;
    }
}
