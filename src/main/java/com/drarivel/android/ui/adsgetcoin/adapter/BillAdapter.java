/*
 * Renders a list of Bill records as RecyclerView rows through BaseQuickAdapter. The library calls
 * onCreateDefViewHolder to inflate a holder backed by ItemBillBinding, and calls convert to fill
 * it. Both overrides hand off to protected hooks, createBillHolder and bindBill, so a subclass can
 * change creation or binding without touching the library overrides. The constructor starts the
 * adapter with no list, so rows appear only once data is set.
 */
package com.drarivel.android.ui.adsgetcoin.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drarivel.android.R;
import com.drarivel.android.base.recyclerview.BaseBindingViewHolder;
import com.drarivel.android.databinding.ItemBillBinding;
import com.drarivel.android.helper.ResourceStringHelper;
import com.drarivel.android.ui.adsgetcoin.bean.Bill;
import com.drarivel.android.util.StringUtils;

public class BillAdapter extends BaseQuickAdapter<Bill, BillAdapter.BillViewHolder> {

    public BillAdapter() {
        super(null);
    }

    @Override
    protected BillViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBillHolder(parent, viewType);
    }

    @Override
    protected void convert(BillViewHolder helper, Bill item) {
        bindBill(helper, item);
    }

    protected BillViewHolder createBillHolder(ViewGroup parent, int viewType) {
        return new BillViewHolder(ItemBillBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    protected void bindBill(BillViewHolder holder, Bill item) {
        holder.bind(item);
    }

    class BillViewHolder extends BaseBindingViewHolder<Bill, ItemBillBinding> {

        public BillViewHolder(ItemBillBinding binding) {
            super(binding);
        }

        @Override
        public void bind(Bill data) {
            super.bind(data);
            // The numeric biz type is turned into a string key to look up the action label.
            String bizActionStr = ResourceStringHelper.getCoinActionString(String.valueOf(data.getBizType()));
            binding.tvAction.setText(bizActionStr);
            // The diamond amount gets a leading plus sign, so a value of 30 shows as "+ 30".
            binding.tvDiamond.setText(String.format("+ %s", String.valueOf(data.getDiamond())));
            // The ctime value is formatted as hour:minute followed by day/month/year.
            binding.tvTime.setText(StringUtils.formatDate("HH:mm dd/MM/yyyy", data.getCtime()));
            // Only bizType 100 gets the first icon; every other type, including unknown ones,
            // falls back to the second icon.
            if (data.getBizType() == 100) {
                binding.ivIcon.setBackgroundResource(R.drawable.fyber_item_icon);
            } else {
                binding.ivIcon.setBackgroundResource(R.drawable.video_item_icon);
            }
        }
    }
}
