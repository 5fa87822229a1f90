/*
 * Lists topic tags as rows with a name and an optional check icon. TagHolder.bind prefers a local
 * string looked up by the topic's id and falls back to the name sent with the item.
 */
package com.drarivel.android.ui.audio.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarivel.android.base.recyclerview.BindingViewHolder;
import com.drarivel.android.databinding.ItemTagBinding2;
import com.drarivel.android.helper.ResourceStringHelper;
import com.drarivel.android.network.bean.TopicItem;

public class TagAdapter extends BaseQuickAdapter<TopicItem, BaseViewHolder> {
    public TagAdapter() {
        super(null);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder holder, TopicItem item) {
        bindItem((TagHolder) holder, item);
    }


    protected TagHolder createHolder(ViewGroup parent, int viewType) {
        return new TagHolder(ItemTagBinding2.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    protected void bindItem(TagHolder holder, TopicItem topicItem) {
        holder.bind(topicItem);
    }

    static class TagHolder extends BindingViewHolder<TopicItem, ItemTagBinding2> {

        TagHolder(ItemTagBinding2 binding) {
            super(binding);
        }

        @Override
        public void bind(TopicItem topicItem) {
            super.bind(topicItem);
            // Only a showCheck of 1 shows the icon; INVISIBLE keeps the icon's space in the
            // layout.
            if (topicItem.getShowCheck() == 1) {
                binding.checkIcon.setVisibility(View.VISIBLE);
            } else {
                binding.checkIcon.setVisibility(View.INVISIBLE);
            }
            // The selected state lets the text's styling follow whether the topic is chosen.
            binding.nameText.setSelected(topicItem.isSelected());
            // The id is turned into a string key. A null or empty lookup, such as for a topic with
            // no local text, falls back to topicItem.getName().
            String name = ResourceStringHelper.getTopicString(String.valueOf(topicItem.getId()));
            if (TextUtils.isEmpty(name)) {
                name = topicItem.getName();
            }
            binding.nameText.setText(name);
        }
    }
}
