/*
 * Lists room duration options as rows with a number, a duration text and an optional check icon.
 * DurationHolder.bind drives the selected state of all three texts from the item. It builds the
 * duration label from the item's unit type and length.
 */
package com.drarivel.android.ui.audio.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarivel.android.R;
import com.drarivel.android.base.recyclerview.BindingViewHolder;
import com.drarivel.android.databinding.ItemDurationBinding;
import com.drarivel.android.network.bean.RoomCategory;
import com.drarivel.android.util.ResourceUtils;

public class DurationAdapter extends BaseQuickAdapter<RoomCategory.RoomCategoryItem, BaseViewHolder> {
    public DurationAdapter() {
        super(null);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder holder, RoomCategory.RoomCategoryItem item) {
        bindItem((DurationHolder) holder, item);
    }


    protected DurationHolder createHolder(ViewGroup parent, int viewType) {
        return new DurationHolder(ItemDurationBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    protected void bindItem(DurationHolder holder, RoomCategory.RoomCategoryItem item) {
        holder.bind(item);
    }

    class DurationHolder extends BindingViewHolder<RoomCategory.RoomCategoryItem, ItemDurationBinding> {
        public DurationHolder(ItemDurationBinding binding) {
            super(binding);
        }

        @Override
        public void bind(RoomCategory.RoomCategoryItem item) {
            super.bind(item);
            // Setting the same flag on all three texts keeps their selected styling in step.
            binding.numberText.setSelected(item.isSelected());
            binding.labelText.setSelected(item.isSelected());
            binding.durationText.setSelected(item.isSelected());
            binding.numberText.setText(String.valueOf(item.getNumber()));
            String value = "";
            // Unit type 1 uses hour words and 2 uses day words, plural only above 1: duration 3
            // with type 2 gives "3 " plus tv_days. Any other unit type leaves the unit empty, so
            // the text is just the number and a trailing space.
            if (item.getUnitType() == 1) {
                value = item.getDuration() > 1 ? ResourceUtils.getString2(R.string.tv_hours) : ResourceUtils.getString2(R.string.hour);
            } else if (item.getUnitType() == 2) {
                value = item.getDuration() > 1 ? ResourceUtils.getString2(R.string.tv_days) : ResourceUtils.getString2(R.string.tv_day);
            }
            String duration = item.getDuration() + " " + value;
            binding.durationText.setText(duration);
            // Only a showCheck of 1 shows the icon; INVISIBLE rather than GONE keeps the icon's
            // space in the row either way.
            if (item.getShowCheck() == 1) {
                binding.checkIcon.setVisibility(View.VISIBLE);
            } else {
                binding.checkIcon.setVisibility(View.INVISIBLE);
            }
        }

    }

}
