/*
 * Lists users from a FollowMe response as selectable rows with avatar, name and check mark, and
 * the check state comes from ShareSelectDialog.isSelected by user id. Rows are created and bound
 * through createHolder, bindItem and GiftRankHolder.bind. Each bind stores the row's position
 * under the user id so refreshItem can later redraw just that row.
 */
package com.drarivel.android.ui.audio.adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarivel.android.base.recyclerview.BindingViewHolder;
import com.drarivel.android.databinding.SelectUsersItemBinding;
import com.drarivel.android.network.bean.FollowMeResponse;
import com.drarivel.android.ui.audio.dialog.ShareSelectDialog;

import java.util.HashMap;
import java.util.Map;

public class GiftRankAdapter2 extends BaseQuickAdapter<FollowMeResponse.FollowMe, BaseViewHolder> {
    /**
     * Holds the position from each user's latest bind; for a user never bound there is no entry,
     * and refreshItem then does nothing.
     */
    private Map<Long, Integer> positionByUserId = new HashMap<>();

    public GiftRankAdapter2() {
        super(null);
    }

    public void refreshItem(long userId) {
        Integer position = positionByUserId.get(userId);
        // Skips stale positions beyond the current item count, which can remain after the list
        // shrinks.
        if (position != null && position < getItemCount()) {
            notifyItemChanged(position);
        }
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder holder, FollowMeResponse.FollowMe item) {
        bindItem((GiftRankHolder) holder, item);
    }


    protected GiftRankHolder createHolder(ViewGroup parent, int viewType) {
        return new GiftRankHolder(SelectUsersItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    protected void bindItem(GiftRankHolder holder, FollowMeResponse.FollowMe followMe) {
        holder.bind(followMe);
    }

    class GiftRankHolder extends BindingViewHolder<FollowMeResponse.FollowMe, SelectUsersItemBinding> {

        GiftRankHolder(SelectUsersItemBinding binding) {
            super(binding);
        }

        @Override
        public void bind(FollowMeResponse.FollowMe followMe) {
            super.bind(followMe);
            // The image the view already shows serves as placeholder, so a reused row keeps the
            // previous avatar until the new one arrives. A failed load leaves the view
            // transparent.
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(binding.headImage.getDrawable())
                    .error(new ColorDrawable(Color.TRANSPARENT))
                    .skipMemoryCache(false);
            Glide.with(binding.headImage)
                    .load(followMe.getHeadPic())
                    .apply(options)
                    .into(binding.headImage);
            binding.nameText.setText(followMe.getUserName());
            binding.checkIcon.setSelected(ShareSelectDialog.isSelected(followMe.getUserId()));
            int position = getAdapterPosition();
            // A negative position means the holder has no settled place in the list yet, so
            // nothing is recorded.
            if (position >= 0) {
                positionByUserId.put(followMe.getUserId(), position);
            }
        }
    }

}
