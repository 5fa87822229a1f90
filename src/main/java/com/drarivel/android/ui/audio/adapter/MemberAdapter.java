/*
 * Lists users from FollowResponse items as selectable rows of avatar, name and check mark, and the
 * check state is read from ShareSelectDialog.isSelected by user id. The base adapter's
 * onCreateDefViewHolder and convert route to createHolder and bindItem. MemberHolder.bind then
 * fills the row and records its position per user id for refreshItem.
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
import com.drarivel.android.network.bean.FollowResponse;
import com.drarivel.android.ui.audio.dialog.ShareSelectDialog;

import java.util.HashMap;
import java.util.Map;

public class MemberAdapter extends BaseQuickAdapter<FollowResponse, BaseViewHolder> {
    /**
     * Maps a user id to the adapter position of that user's most recent bind; entries are
     * overwritten but never removed.
     */
    private Map<Long, Integer> positionByUserId = new HashMap<>();

    public MemberAdapter() {
        super(null);
    }

    /**
     * Redraws one user's row by id, for example its check mark, without rebinding the whole list.
     */
    public void refreshItem(long userId) {
        Integer position = positionByUserId.get(userId);
        // The item count check drops positions that no longer exist after the list has shrunk.
        if (position != null && position < getItemCount()) {
            notifyItemChanged(position);
        }
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder holder, FollowResponse item) {
        bindItem((MemberHolder) holder, item);
    }


    protected MemberHolder createHolder(ViewGroup parent, int viewType) {
        return new MemberHolder(SelectUsersItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    protected void bindItem(MemberHolder holder, FollowResponse followResponse) {
        holder.bind(followResponse);
    }

    class MemberHolder extends BindingViewHolder<FollowResponse, SelectUsersItemBinding> {

        MemberHolder(SelectUsersItemBinding binding) {
            super(binding);
        }

        @Override
        public void bind(FollowResponse followResponse) {
            super.bind(followResponse);
            // No placeholder is set, so a recycled row shows no avatar until the new one loads.
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(null)
                    .skipMemoryCache(false);
            Glide.with(binding.headImage)
                    .load(followResponse.getHeadPic())
                    .apply(options)
                    .into(binding.headImage);
            // Both name and check state are set on every bind because rows are reused for other
            // users.
            binding.nameText.setText(followResponse.getUserName());
            binding.checkIcon.setSelected(ShareSelectDialog.isSelected(followResponse.getUserId()));
            int position = getAdapterPosition();
            // getAdapterPosition is negative when the holder has no settled position; such binds
            // leave the map unchanged.
            if (position >= 0) {
                positionByUserId.put(followResponse.getUserId(), position);
            }
        }
    }

}
