/*
 * Shows each tag on one line as "title: text". The title is looked up from a resource named by the
 * tag type and the text from a resource named by the tag id. Each part falls back to the matching
 * response field when its lookup is empty.
 */
package com.drarivel.android.ui.details.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drarivel.android.base.recyclerview.BaseViewHolder;
import com.drarivel.android.databinding.ItemDetailsTagLinearBinding;
import com.drarivel.android.network.bean.DetailsResponse;
import com.drarivel.android.util.DeviceUtils;

public class TagTitleAdapter extends BaseQuickAdapter<DetailsResponse.TagModel, TagTitleAdapter.TagTitleViewHolder> {


    public TagTitleAdapter() {
        // Starts empty; FlexTagAdapter fills it with setNewData for type 7 groups.
        super(null);
    }

    @Override
    protected TagTitleViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new TagTitleViewHolder(ItemDetailsTagLinearBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    protected void convert(TagTitleViewHolder holder, DetailsResponse.TagModel item) {
        holder.bind(item);
    }

    class TagTitleViewHolder extends BaseViewHolder<DetailsResponse.TagModel, ItemDetailsTagLinearBinding> {

        public TagTitleViewHolder(ItemDetailsTagLinearBinding binding) {
            super(binding);
        }

        @Override
        public void bind(DetailsResponse.TagModel item) {
            super.bind(item);
            // A tag of type 7 with id 12 looks up "tag_title_7" for its title and "tag_12" for its
            // text.
            String nameRes = "tag_title_" + item.getTagType();
            String title = DeviceUtils.getStringResourceByName(nameRes);
            if (TextUtils.isEmpty(title)) {
                title = item.getTagTitle();
            }
            String nameRes2 = "tag_" + item.getId();
            String text = DeviceUtils.getStringResourceByName(nameRes2);
            if (TextUtils.isEmpty(text)) {
                text = item.getTagName();
            }
            // The title and text are joined with a colon and a space into a single line of text.
            title += ": " + text;
            binding.tvTag.setText(title);
        }
    }
}
