/*
 * Lists CountryResponse entries as radio-style rows with a flag whose corners are rounded, a name,
 * a tinted check box and a divider. Holder creation and binding go through onCreateDefViewHolder
 * and convert as in HighlightItemAdapter. Here, though, bind also sets text colour, check box
 * tint, checked state and divider visibility from the item.
 */
package com.drarivel.android.ui.home.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarivel.android.R;
import com.drarivel.android.base.recyclerview.BindingViewHolder;
import com.drarivel.android.databinding.SelectableItemBinding;
import com.drarivel.android.helper.ResourceStringHelper;
import com.drarivel.android.network.bean.CountryResponse;
import com.drarivel.android.util.DeviceUtils;
import com.drarivel.android.util.ResourceUtils;

public class SelectableItemAdapter extends BaseQuickAdapter<CountryResponse, BaseViewHolder> {
    public SelectableItemAdapter() {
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
        // The cast holds because onCreateDefViewHolder(ViewGroup, int) only creates SelectableItemViewHolder
        // instances.
        SelectableItemViewHolder itemHolder = (SelectableItemViewHolder)holder;
        bindItem(itemHolder, item);
    }

    protected SelectableItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new SelectableItemViewHolder(SelectableItemBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent, false));
    }

    protected void bindItem(SelectableItemViewHolder holder, CountryResponse country) {
        holder.bind(country);
    }

    class SelectableItemViewHolder extends BindingViewHolder<CountryResponse,SelectableItemBinding>{
        public SelectableItemViewHolder(SelectableItemBinding viewBinding) {
            super(viewBinding);
        }

        @Override
        public void bind(CountryResponse item) {
            super.bind(item);
            // Corner radius is 4dp converted to pixels; AUTOMATIC lets Glide choose what to cache
            // on disk.
            Glide.with(binding.imgFlag)
                    .load(item.getNationalFlag())
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(DeviceUtils.dpToPx(4)))
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                    .into(binding.imgFlag);

            // Prefers the string ResourceStringHelper gives for the country code and falls back to
            // the country name when that string is null or empty.
            String region = ResourceStringHelper.getRegionString(item.getCountryCode());
            if (TextUtils.isEmpty(region)){
                binding.tvCountry.setText(item.getCountryName());
            }else {
                binding.tvCountry.setText(region);
            }
            // With clicking off, taps on the check box do not toggle it; its checked state comes
            // only from item.isSelected() at bind.
            binding.cbSelect.setClickable(false);
            // Selected rows use dialog_radio_color for both text and tint. Unselected rows use the
            // fixed gray #ff4a4a4a and dialog_radio_color_un.
            if(item.isSelected()){
                binding.tvCountry.setTextColor(ResourceUtils.getColor2(R.color.dialog_radio_color));
                binding.cbSelect.setButtonTintList(ResourceUtils.getResources2().getColorStateList(R.color.dialog_radio_color));
            }else {
                binding.tvCountry.setTextColor(Color.parseColor("#ff4a4a4a"));
                binding.cbSelect.setButtonTintList(ResourceUtils.getResources2().getColorStateList(R.color.dialog_radio_color_un));
            }
            // An open item hides the divider, with INVISIBLE keeping its space; any other item
            // shows it.
            if (item.isOpen()) {
                binding.viewDivider.setVisibility(View.INVISIBLE);
            }else {
                binding.viewDivider.setVisibility(View.VISIBLE);
            }
            // Set on every bind, so a recycled row cannot keep the previous item's check mark.
            binding.cbSelect.setChecked(item.isSelected());
        }
    }
}
