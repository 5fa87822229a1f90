/*
 * Shows online users for a gift ranking. Each row shows the avatar, the name followed by age, the
 * contribution when it is positive, and a seat marker when the user is seated. The base adapter
 * creates holders, and convert forwards each item to bind, which sets every view on each call so
 * reused rows carry nothing over.
 */
package com.drarivel.android.ui.audio.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drarivel.android.R;
import com.drarivel.android.databinding.GiftRankBinding;
import com.drarivel.android.network.bean.OnlineUsersResponse;

public class GiftRankAdapter extends BaseQuickAdapter<OnlineUsersResponse.OnlineUserInfo, GiftRankAdapter.GiftRankHolder> {
    public GiftRankAdapter() {
        super(null);
    }

    @Override
    protected GiftRankHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new GiftRankHolder(GiftRankBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    protected void convert(GiftRankHolder holder, OnlineUsersResponse.OnlineUserInfo item) {
        holder.bind(item);
    }

    static class GiftRankHolder extends com.drarivel.android.base.recyclerview.BindingViewHolder<OnlineUsersResponse.OnlineUserInfo, GiftRankBinding> {
        GiftRankHolder(GiftRankBinding mBinding) {
            super(mBinding);
        }

        @Override
        public void bind(OnlineUsersResponse.OnlineUserInfo item) {
            super.bind(item);
            // The pla_hp placeholder is shown while the avatar loads, replacing the previous row's
            // image when the holder is reused.
            Glide.with(binding.imgAvatar).load(item.getHeadPic()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.drawable.pla_hp)).into(binding.imgAvatar);
            // Name and age are joined with " ," exactly as written, so name "abc" and age 25 give
            // "abc ,25"; a null name prints as "null".
            String nickName = item.getUserName() + " ," + item.getAge();
            binding.tvName.setText(nickName);
            // A zero or negative contribution hides the number but keeps its space.
            if (item.getContribute() > 0) {
                binding.tvContribute.setText(String.valueOf(item.getContribute()));
                binding.tvContribute.setVisibility(View.VISIBLE);
            } else {
                binding.tvContribute.setVisibility(View.INVISIBLE);
            }
            // INVISIBLE keeps the seat marker's space in both states, so the other views do not
            // move.
            binding.imgSeat.setVisibility(item.isSeat() ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
