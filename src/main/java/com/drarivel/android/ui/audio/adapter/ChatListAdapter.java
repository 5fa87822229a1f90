/*
 * Lists conversations as selectable rows showing avatar, name and a check mark whose state comes
 * from ShareSelectDialog.isSelected. The base adapter creates rows through onCreateDefViewHolder
 * and binds them through convert; these hand off to createHolder and bindItem, and finally to
 * ChatHolder.bind. Each bind records the row's adapter position under its conversation id, and
 * refreshItem uses that record to redraw one row by id.
 */
package com.drarivel.android.ui.audio.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarivel.android.base.recyclerview.BindingViewHolder;
import com.drarivel.android.databinding.SelectUsersItemBinding;
import com.drarivel.android.ui.audio.dialog.ShareSelectDialog;
import com.cloud.im.db.manager.ContactManager;
import com.cloud.im.model.IMUser;
import com.cloud.im.model.message.Conversation;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ChatListAdapter extends BaseQuickAdapter<Conversation, BaseViewHolder> {
    /**
     * Static, so the contact ids gathered by every instance's constructor go into one shared set,
     * and nothing here removes them.
     */
    private static Set<Long> conversationIds = new HashSet<>();
    private Map<Long, Integer> positionById = new HashMap<>();

    public ChatListAdapter() {
        super(null);
        List<IMUser> contacts = ContactManager.getInstance().getContacts(2);
        for (IMUser user : contacts) {
            conversationIds.add(user.getUserId());
        }
    }

    public void refreshItem(long convId) {
        // The map holds the position from the row's latest bind; the bound check skips entries
        // left over after the list has shrunk.
        Integer position = positionById.get(convId);
        if (position != null && position < getItemCount()) {
            notifyItemChanged(position);
        }
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder holder, Conversation item) {
        bindItem((ChatHolder) holder, item);
    }


    protected ChatHolder createHolder(ViewGroup parent, int viewType) {
        return new ChatHolder(SelectUsersItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    protected void bindItem(ChatHolder holder, Conversation conversation) {
        holder.bind(conversation);
    }

    class ChatHolder extends BindingViewHolder<Conversation, SelectUsersItemBinding> {

        ChatHolder(SelectUsersItemBinding binding) {
            super(binding);
        }

        @Override
        public void bind(Conversation conversation) {
            super.bind(conversation);
            // With no placeholder, a reused row shows no avatar of its own until the new
            // conversation's image loads.
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(null)
                    .skipMemoryCache(false);
            Glide.with(binding.headImage)
                    .load(conversation.avatar)
                    .apply(options)
                    .into(binding.headImage);
            binding.nameText.setText(conversation.convName);
            binding.checkIcon.setSelected(ShareSelectDialog.isSelected(conversation.convId));
            int position = getAdapterPosition();
            // getAdapterPosition is negative while the holder has no settled position, and such
            // values are not stored.
            if (position >= 0) {
                positionById.put(conversation.convId, position);
            }
        }


    }
}
