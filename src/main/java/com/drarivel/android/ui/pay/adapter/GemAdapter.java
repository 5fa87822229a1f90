/*
 * Shows gem products in a RecyclerView through BaseQuickAdapter, which calls convert for each row
 * and hands the product to GemViewHolder.bind. bind toggles the save badge and the hot marker,
 * fills price and diamond count, and loads a bundled drawable found by the product's image name
 * through Glide. The adapter starts with no data and is filled later by its host through
 * setNewData.
 */
package com.drarivel.android.ui.pay.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drarivel.android.R;
import com.drarivel.android.base.recyclerview.BaseViewHolder;
import com.drarivel.android.databinding.ItemDialogPayBinding;
import com.drarivel.android.network.bean.GemProduct;
import com.drarivel.android.util.ResourceUtils;

public class GemAdapter extends BaseQuickAdapter<GemProduct, GemAdapter.GemViewHolder> {

    public GemAdapter() {
        super(null);
    }

    @Override
    protected GemViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new GemViewHolder(ItemDialogPayBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    protected void convert(GemViewHolder holder, GemProduct gemProduct) {
        holder.bind(gemProduct);
    }

    public class GemViewHolder extends BaseViewHolder<GemProduct, ItemDialogPayBinding> {

        public GemViewHolder(ItemDialogPayBinding binding) {
            super(binding);
        }

        @Override
        public void bind(GemProduct gemProduct) {
            super.bind(gemProduct);
            // The save string is compared exactly with "0", so null or "0.0" still shows the
            // badge; INVISIBLE keeps the badge's layout space so cards keep one size.
            if (TextUtils.equals("0", gemProduct.getSave())) {
                binding.tvSave.setVisibility(View.INVISIBLE);
                binding.vTopBg.setVisibility(View.INVISIBLE);
            } else {
                binding.tvSave.setVisibility(View.VISIBLE);
                binding.vTopBg.setVisibility(View.VISIBLE);
            }
            binding.tvSave.setText(ResourceUtils.getFormattedString(R.string.title_save, new Object[]{gemProduct.getSave()}));
            binding.tvMoney.setText(gemProduct.getPrice());
            binding.tvValue.setText(String.valueOf(gemProduct.getDiamond()));
            // The image name maps to a bundled drawable resource name
            String svgName = gemProduct.getSvgImg();
            // Resource names cannot contain dots, e.g. "gem_1.svg" becomes "gem_1_svg";
            // getIdentifier returns 0 when no drawable has that name.
            svgName = svgName.replace(".", "_");
            int resId = ResourceUtils.getResources2().getIdentifier(svgName, "drawable", context.getPackageName());
            // Glide.with(view) ties the request to the view and replaces any earlier load on the
            // same recycled ImageView.
            Glide.with(binding.svgPay)
                    .asBitmap()
                    .load(resId).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(binding.svgPay);
            // Both branches set visibility because rows are reused and a previous hot state would
            // otherwise remain.
            if (gemProduct.getIsHot() == 1) {
                binding.imgHot.setVisibility(View.VISIBLE);
            } else {
                binding.imgHot.setVisibility(View.INVISIBLE);
            }
        }
    }
}
