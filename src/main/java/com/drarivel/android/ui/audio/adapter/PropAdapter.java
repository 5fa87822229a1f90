/*
 * Shows gift records. Each row loads the gift image and a cover icon, then shows the name, the
 * description in the price field and the count prefixed with "x". The base adapter builds a
 * PropHolder per row, and convert forwards each item to bind.
 */
package com.drarivel.android.ui.audio.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drarivel.android.databinding.PropBinding;
import com.drarivel.android.network.bean.GiftRecord;

public class PropAdapter extends BaseQuickAdapter<GiftRecord.GiftItem, PropAdapter.PropHolder> {
    public PropAdapter() {
        super(null);
    }

    @Override
    protected PropHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new PropHolder(PropBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    protected void convert(PropHolder holder, GiftRecord.GiftItem item) {
        holder.bind(item);
    }

    static class PropHolder extends com.drarivel.android.base.recyclerview.BindingViewHolder<GiftRecord.GiftItem, PropBinding> {
        PropHolder(PropBinding mBinding) {
            super(mBinding);
        }

        @Override
        public void bind(GiftRecord.GiftItem item) {
            super.bind(item);
            // No placeholder is set, so a recycled row shows no image until the new one loads.
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(null)
                    .skipMemoryCache(false);
            // The gift image is cached on disk as both source and transformed data, and the memory
            // cache stays on, so scrolling back shows it without a reload.
            Glide.with(binding.imgProp).load(item.getImageUrl()).apply(options).into(binding.imgProp);
            // The cover icon uses AUTOMATIC disk caching, which lets Glide choose what to store
            // based on the source.
            Glide.with(binding.imgIcon).load(item.getCoverUrl()).apply(
                    new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(binding.imgIcon);
            binding.tvName.setText(item.getName());
            // The price field shows the item's description text, not a number.
            binding.tvPrice.setText(item.getDesc());
            // A count of 3 gives "x 3"; %d formats with the default locale.
            String countString = String.format("x %d", item.getCount());
            binding.tvCount.setText(countString);
        }
    }
}
