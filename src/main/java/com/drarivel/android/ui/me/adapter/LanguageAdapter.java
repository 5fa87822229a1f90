/*
 * A BaseQuickAdapter of language name strings that marks one row with an icon.
 * onCreateDefViewHolder builds a LanguageHolder through data binding, and convert casts each item
 * to String and binds it. selectedPosition is set from outside, and rows show the new mark only
 * after the caller refreshes the adapter.
 */
package com.drarivel.android.ui.me.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarivel.android.base.recyclerview.BindingViewHolder;
import com.drarivel.android.databinding.LanguageItemBinding;

public class LanguageAdapter extends BaseQuickAdapter {


    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {

        return createHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {

        bindItem((LanguageHolder)helper,(String)item);
    }

    public LanguageAdapter() {
        // Starts with no data; the caller supplies the names through setNewData.
        super(null);
    }

    /**
     * Defaults to 0, so the first row is marked until a position is set.
     */
    private int selectedPosition;



    public void setSelectedPosition(int selectedPosition) {
        // Only stores the value; rows are redrawn when the caller triggers a refresh.
        this.selectedPosition = selectedPosition;
    }

    protected LanguageHolder createHolder(ViewGroup parent, int viewType) {

        return new LanguageHolder(LanguageItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }


    protected void bindItem(LanguageHolder holder, String item) {

        holder.bind(item);
    }

    class LanguageHolder extends BindingViewHolder<String,LanguageItemBinding>{
        public LanguageHolder(LanguageItemBinding binding) {
            super(binding);
        }

        @Override
        public void bind(String item) {
            super.bind(item);

            ((LanguageItemBinding)binding).titleText.setText(item);

            // getAdapterPosition counts any header rows, so it matches the data index only while
            // the adapter has none.
            if (getAdapterPosition() == selectedPosition) {
                ((LanguageItemBinding)binding).icon.setVisibility(View.VISIBLE);
            } else {
                ((LanguageItemBinding)binding).icon.setVisibility(View.GONE);
            }
        }
    }

}
