/*
 * Shows the payment channel tabs of the limited-offer screen, one row per PayConfigItem. Rows are
 * created and bound through the same create-then-bind path as the product list. Each row shows a
 * name, an icon and a selection marker.
 */
package com.drarivel.android.ui.limited.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarivel.android.base.recyclerview.BindingViewHolder;
import com.drarivel.android.databinding.ItemLimitedTabBinding;
import com.drarivel.android.network.bean.PayConfigResponse;
import com.drarivel.android.widget.tab.CustomTabLayout;

public class LimitedTabAdapter extends BaseQuickAdapter<PayConfigResponse.PayConfigItem, BaseViewHolder> {

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createTabHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder holder, PayConfigResponse.PayConfigItem item) {
        bindTab((TabViewHolder) holder, item);
    }

    public LimitedTabAdapter() {
        super(null);
    }

    protected TabViewHolder createTabHolder(ViewGroup parent, int viewType) {
        // Inflates the tab row without attaching it, because the RecyclerView attaches it.
        return new TabViewHolder(ItemLimitedTabBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    protected void bindTab(TabViewHolder holder, PayConfigResponse.PayConfigItem item) {
        holder.bind(item);
    }

    class TabViewHolder extends BindingViewHolder<PayConfigResponse.PayConfigItem, ItemLimitedTabBinding> {

        public TabViewHolder(ItemLimitedTabBinding binding) {
            super(binding);
        }

        @Override
        public void bind(PayConfigResponse.PayConfigItem item) {
            super.bind(item);
            // A positive resource id from the icon key means a bundled drawable is used. Otherwise
            // the icon is loaded from the item's URL with Glide.
            int iconRes = CustomTabLayout.getIconResource(item.getIconKey());
            if (iconRes > 0) {
                binding.ivIcon.setImageResource(iconRes);
            } else {
                Glide.with(binding.ivIcon)
                        .load(item.getIconUrl())
                        .into(binding.ivIcon);
            }
            binding.tvName.setText(item.getName());
            if(item.isSelected()){
                binding.viewSelected.setVisibility(View.VISIBLE);
            }else {
                // INVISIBLE rather than GONE keeps the marker's space, so the tab layout does not
                // shift when the selection moves.
                binding.viewSelected.setVisibility(View.INVISIBLE);
            }
        }
    }
}
