/*
 * Lists CountryResponse entries as rows with a flag whose corners are rounded, a display name and
 * a background that marks the selected entry. As in the other home adapters, onCreateDefViewHolder
 * builds a HighlightItemViewHolder from HighlightItemBinding, and convert passes each item through
 * bindItem to its bind.
 */
package com.drarivel.android.ui.home.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarivel.android.R;
import com.drarivel.android.base.recyclerview.BindingViewHolder;
import com.drarivel.android.databinding.HighlightItemBinding;
import com.drarivel.android.helper.ResourceStringHelper;
import com.drarivel.android.network.bean.CountryResponse;
import com.drarivel.android.util.DeviceUtils;

public class HighlightItemAdapter extends BaseQuickAdapter<CountryResponse, BaseViewHolder> {
    public HighlightItemAdapter() {
        // Null initial data starts the list empty; no layout resource is given, hence the
        // onCreateDefViewHolder override.
        super( null);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder holder, CountryResponse item) {
        // The cast holds because onCreateDefViewHolder(ViewGroup, int) only creates HighlightItemViewHolder instances.
        HighlightItemViewHolder itemHolder = (HighlightItemViewHolder)holder;
        bindItem(itemHolder, item);
    }

    protected HighlightItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new HighlightItemViewHolder(HighlightItemBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent, false));
    }

    protected void bindItem(HighlightItemViewHolder holder, CountryResponse country) {
        holder.bind(country);
    }

    class HighlightItemViewHolder extends BindingViewHolder<CountryResponse,HighlightItemBinding> {
        public HighlightItemViewHolder(HighlightItemBinding viewBinding) {
            super(viewBinding);
        }

        @Override
        public void bind(CountryResponse item) {
            super.bind(item);
            // Corner radius is 4dp converted to pixels for the device; AUTOMATIC lets Glide choose
            // what to cache on disk.
            Glide.with(binding.imgFlag)
                    .load(item.getNationalFlag())
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(DeviceUtils.dpToPx(4)))
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                    .into(binding.imgFlag);

            // Prefers the string ResourceStringHelper gives for the country code and falls back to
            // the country name from the response when that string is null or empty.
            String region = ResourceStringHelper.getRegionString(item.getCountryCode());
            if (TextUtils.isEmpty(region)){
                binding.tvName.setText(item.getCountryName());
            }else {
                binding.tvName.setText(region);
            }
            // Both branches set a color, so a recycled row never keeps the highlight of the item
            // it showed before.
            if(item.isSelected()){
                binding.clRoot.setBackgroundColor(context.getResources().getColor(R.color.white_8p_color));
            }else {
                binding.clRoot.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            }
        }
    }
}
