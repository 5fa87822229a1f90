/*
 * Shows each online user's avatar with a compact contribution count, hidden when the contribution
 * is zero or less. Each holder keeps its own DecimalFormat set to round down, and formatCount
 * shortens large numbers with a k or w suffix.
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
import com.drarivel.android.databinding.GiftCountBinding;
import com.drarivel.android.network.bean.OnlineUsersResponse;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class GiftCountAdapter extends BaseQuickAdapter<OnlineUsersResponse.OnlineUserInfo, GiftCountAdapter.GiftCountHolder> {
    public GiftCountAdapter() {
        super(null);
    }

    @Override
    protected GiftCountHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new GiftCountHolder(GiftCountBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    protected void convert(GiftCountHolder holder, OnlineUsersResponse.OnlineUserInfo item) {
        holder.bind(item);
    }

    static class GiftCountHolder extends com.drarivel.android.base.recyclerview.BindingViewHolder<OnlineUsersResponse.OnlineUserInfo, GiftCountBinding> {

        /**
         * The pattern "#0.00" always prints at least one integer digit and exactly two decimals,
         * so 1000 shows as 1.00k.
         */
        private DecimalFormat decimalFormat = new DecimalFormat("#0.00");

        GiftCountHolder(GiftCountBinding mBinding) {
            super(mBinding);
            // Truncating instead of rounding means 1999 shows as 1.99k rather than 2.00k, so the
            // shown value never exceeds the real one.
            decimalFormat.setRoundingMode(RoundingMode.DOWN);
        }

        @Override
        public void bind(OnlineUsersResponse.OnlineUserInfo item) {
            super.bind(item);
            Glide.with(binding.imgAvatar).load(item.getHeadPic()).apply(
                    new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(R.drawable.pla_hp)).into(binding.imgAvatar);
            // Only positive contributions reach formatCount. INVISIBLE keeps the count's space, so
            // the row layout does not shift when there is no count.
            if (item.getContribute() > 0) {
                binding.tvCount.setVisibility(View.VISIBLE);
                binding.tvCount.setText(formatCount(item.getContribute()));
            } else {
                binding.tvCount.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * From 1000 to 9999 the count is shown in thousands with k (2500 gives 2.50k). Above
         * 100000 it is shown in ten-thousands with w (123456 gives 12.3456, cut to 12.34w).
         * Everything else, including 10000 through 100000, prints as the plain number, so 50000
         * gives "50000".
         */
        private String formatCount(int count) {
            if (count >= 1000 && count < 10000) {
                double data = (count * 1.0) / 1000;
                return decimalFormat.format(data) + "k";
            } else if (count > 100000) {
                double data = (count * 1.0) / 10000;
                return decimalFormat.format(data) + "w";
            } else {
                return "" + count;
            }
        }
    }
}
