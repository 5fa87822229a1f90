/*
 * Shows each tag's text. The text comes from a string resource named "tag_" plus the tag id when
 * that lookup yields text, and otherwise from the tag name in the response.
 */
package com.drarivel.android.ui.details.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drarivel.android.base.recyclerview.BaseViewHolder;
import com.drarivel.android.databinding.ItemTagBinding;
import com.drarivel.android.network.bean.DetailsResponse;
import com.drarivel.android.util.DeviceUtils;

public class TagAdapter extends BaseQuickAdapter<DetailsResponse.TagModel, TagAdapter.TagViewHolder> {


    public TagAdapter() {
        // Starts empty; FlexTagAdapter supplies the tags through setNewData.
        super(null);
    }

    @Override
    protected TagViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new TagViewHolder(ItemTagBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    protected void convert(TagViewHolder holder, DetailsResponse.TagModel item) {
        holder.bind(item);
    }

    class TagViewHolder extends BaseViewHolder<DetailsResponse.TagModel, ItemTagBinding> {

        public TagViewHolder(ItemTagBinding binding) {
            super(binding);
        }

        @Override
        public void bind(DetailsResponse.TagModel item) {
            super.bind(item);
            // 优先使用本地化的标签文字
            String nameRes = "tag_" + item.getId();
            String text = DeviceUtils.getStringResourceByName(nameRes);

            // A null or empty lookup falls back to the name the server sent.
            if (TextUtils.isEmpty(text)) {
                text = item.getTagName();
            }
            binding.tvTag.setText(text);
        }
    }
}
