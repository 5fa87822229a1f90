/*
 * Lists subscription plans through BaseQuickAdapter, with convert handing each item to
 * VipViewHolder.bind. bind fills cycle, price and a struck-through original price, then runs two
 * visibility passes in order: first by free-try support, then by the save value, which decides
 * tvSave last. When the channel type is 10, a diamond icon goes beside both prices, and
 * updateVipState styles the row by the item's isSelected. Selection is stored on the
 * SubscriptionResponse items, so changing it means updating the item and rebinding the row.
 */
package com.drarivel.android.ui.pay.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drarivel.android.R;
import com.drarivel.android.base.recyclerview.BaseViewHolder;
import com.drarivel.android.databinding.ItemDialogSubscriptionPayBinding;
import com.drarivel.android.network.bean.SubscriptionResponse;
import com.drarivel.android.util.ResourceUtils;

public class VipAdapter extends BaseQuickAdapter<SubscriptionResponse, VipAdapter.VipViewHolder> {

    public VipAdapter() {
        super(null);
    }

    @Override
    protected VipViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new VipViewHolder(ItemDialogSubscriptionPayBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    protected void convert(VipViewHolder holder, SubscriptionResponse item) {
        holder.bind(item);
    }

    public class VipViewHolder extends BaseViewHolder<SubscriptionResponse, ItemDialogSubscriptionPayBinding> {

        public VipViewHolder(ItemDialogSubscriptionPayBinding binding) {
            super(binding);
        }

        @Override
        public void bind(SubscriptionResponse item) {
            super.bind(item);
            binding.tvMonths.setText(String.valueOf(item.getCycle()));
            binding.tvTotal.setText(item.getPrice());
            binding.tvTotalDel.setText(item.getOriginalPrice());
            // setFlags replaces the paint's flags, so anti-aliasing is OR'd back in together with
            // strikethrough.
            binding.tvTotalDel.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            binding.tvSave.setText(ResourceUtils.getFormattedString(R.string.title_save, new Object[]{item.getSave()}));
            // The free-try day count is turned into a string before it goes into the vip_free_day
            // format.
            binding.tvFreeDay.setText(ResourceUtils.getFormattedString(R.string.vip_free_day, new Object[]{String.valueOf(item.getFreeTryDay())}));
            // Order matters: the save check below runs afterwards and has the final say on tvSave,
            // e.g. a free-try plan with save "5" ends with tvSave visible although this block hid
            // it, while tvMonths stays hidden.
            if (item.getSupportFreeTry() == 1) {
                binding.tvFreeTitle.setVisibility(View.VISIBLE);
                binding.tvFreeContent.setVisibility(View.VISIBLE);
                binding.tvSave.setVisibility(View.INVISIBLE);
                binding.tvMonths.setVisibility(View.INVISIBLE);
                binding.tvMonthsContent.setVisibility(View.INVISIBLE);
            } else {
                binding.tvFreeTitle.setVisibility(View.INVISIBLE);
                binding.tvFreeContent.setVisibility(View.INVISIBLE);
                binding.tvSave.setVisibility(View.VISIBLE);
                binding.tvMonths.setVisibility(View.VISIBLE);
                binding.tvMonthsContent.setVisibility(View.VISIBLE);
            }
            if (TextUtils.equals(item.getSave(), "0")) {
                binding.tvSave.setVisibility(View.INVISIBLE);
                // GONE rather than INVISIBLE, so the struck original price gives up its layout
                // space when there is no saving.
                binding.tvTotalDel.setVisibility(View.GONE);
            } else {
                binding.tvTotalDel.setVisibility(View.VISIBLE);
                binding.tvSave.setVisibility(View.VISIBLE);
            }
            // Adds the icon to the right of both price texts only when the channel type is 10.
            if (item.getChannelType() == 10) {
                addDiamondIcon(binding.tvTotal);
                addDiamondIcon(binding.tvTotalDel);
            }
            updateVipState(item);
        }

        /**
         * Bounds are set by hand because setCompoundDrawables, unlike the WithIntrinsicBounds
         * variant, draws with the drawable's current bounds; the padding of 4 is in pixels.
         */
        private void addDiamondIcon(TextView textView) {
            Drawable drawable;
            drawable = ResourceUtils.getDrawable2(R.drawable.icon_dia);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(null, null, drawable, null);
            textView.setCompoundDrawablePadding(4);
        }

        /**
         * Selected rows show the top background and check mark and use the selected text colors;
         * the free-day line appears only when the row is selected and supports free try, e.g.
         * selected with supportFreeTry 0 keeps it hidden.
         */
        private void updateVipState(SubscriptionResponse item) {
            binding.vTopBg.setVisibility(item.isSelected() ? View.VISIBLE : View.INVISIBLE);
            binding.imgSelected.setVisibility(item.isSelected() ? View.VISIBLE : View.INVISIBLE);
            binding.tvTotal.setTextColor(Color.parseColor(item.isSelected() ? "#FFFFFF" : "#666666"));
            binding.tvTotalDel.setTextColor(Color.parseColor(item.isSelected() ? "#ccFFFFFF" : "#999999"));
            if (item.isSelected() && item.getSupportFreeTry() == 1) {
                binding.tvFreeDay.setVisibility(View.VISIBLE);
                binding.imgFreeDay.setVisibility(View.VISIBLE);
            } else {
                binding.tvFreeDay.setVisibility(View.INVISIBLE);
                binding.imgFreeDay.setVisibility(View.INVISIBLE);
            }
        }

    }
}
