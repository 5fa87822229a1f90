/*
 * Binds OrderResponse rows to OrderRecordViewHolder, builds each holder from an inflated item
 * binding and leaves all row content to the holder's bindOrder.
 */
package com.drarivel.android.ui.order.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drarivel.android.databinding.OrderRecordItemBinding;
import com.drarivel.android.network.bean.OrderResponse;
import com.drarivel.android.ui.order.adapter.holder.OrderRecordViewHolder;

public class OrderRecordsAdapter extends BaseQuickAdapter<OrderResponse, OrderRecordViewHolder> {

    /**
     * Replaces the default holder creation so that each row gets a binding-based holder. The
     * protected hooks below let subclasses change how holders are created and bound.
     */
    @Override
    protected OrderRecordViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createOrderViewHolder(parent, viewType);
    }

    @Override
    protected void convert(OrderRecordViewHolder helper, OrderResponse item) {
        bindItem(helper, item);
    }

    public OrderRecordsAdapter() {
        super(null);
    }

    protected OrderRecordViewHolder createOrderViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        return new OrderRecordViewHolder(OrderRecordItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    protected void bindItem(OrderRecordViewHolder holder, OrderResponse item) {
        holder.bindOrder(item);
    }
}
