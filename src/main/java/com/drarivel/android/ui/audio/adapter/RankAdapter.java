/*
 * Shows the daily contributor ranking. Each row shows the avatar, the rank number, the name and
 * the contribution. Ranks 1, 2 and 3 each get their own colour resource, and every other rank gets
 * a shared title colour. The base adapter creates holders, and convert forwards each item to bind.
 */
package com.drarivel.android.ui.audio.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drarivel.android.R;
import com.drarivel.android.databinding.RankBinding;
import com.drarivel.android.network.bean.DailyContributor;

public class RankAdapter extends BaseQuickAdapter<DailyContributor, RankAdapter.RankHolder> {
    public RankAdapter() {
        super(null);
    }

    @Override
    protected RankHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new RankHolder(RankBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    protected void convert(RankHolder holder, DailyContributor item) {
        holder.bind(item);
    }

    static class RankHolder extends com.drarivel.android.base.recyclerview.BindingViewHolder<DailyContributor, RankBinding> {
        RankHolder(RankBinding mBinding) {
            super(mBinding);
        }

        @Override
        public void bind(DailyContributor item) {
            super.bind(item);
            // The avatar is cached on disk for both source and transformed data and kept in the
            // memory cache; with a null placeholder the view stays blank while it loads.
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(null)
                    .skipMemoryCache(false);
            Glide.with(binding.imgAvatar).load(item.getAvatarUrl()).apply(options).into(binding.imgAvatar);
            // The rank is shown as a plain number; for example, rank 2 prints "2" in
            // color_rank_audio_ye.
            binding.tvRank.setText(String.valueOf(item.getRank()));
            // Every branch sets a colour, so a reused holder cannot keep a top-three colour when
            // it is rebound to a lower rank such as 7.
            if (item.getRank() == 1) {
                binding.tvRank.setTextColor(context.getResources().getColor(R.color.color_rank_audio_red));
            } else if (item.getRank() == 2) {
                binding.tvRank.setTextColor(context.getResources().getColor(R.color.color_rank_audio_ye));
            } else if (item.getRank() == 3) {
                binding.tvRank.setTextColor(context.getResources().getColor(R.color.color_rank_audio_blue));
            } else {
                binding.tvRank.setTextColor(context.getResources().getColor(R.color.colorRecordTextTitle));
            }
            binding.tvName.setText(item.getName());
            // The contribution is printed in full with String.valueOf, with no shortening or
            // suffix.
            binding.tvContribution.setText(String.valueOf(item.getContribution()));

        }
    }
}
