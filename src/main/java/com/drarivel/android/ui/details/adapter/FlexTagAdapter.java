/*
 * Binds each tag group to a row with a title and an inner list of its tags. The title comes from a
 * string resource whose name is built from the group's tag type, falling back to the response
 * title when that lookup is empty. Type 7 groups show their tags with TagTitleAdapter in a
 * vertical list, and every other type uses TagAdapter in a wrapping flex layout.
 */
package com.drarivel.android.ui.details.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drarivel.android.SocialApplication;
import com.drarivel.android.base.recyclerview.BaseViewHolder;
import com.drarivel.android.databinding.ItemDetailsTagsBinding;
import com.drarivel.android.network.bean.DetailsResponse;
import com.drarivel.android.util.DeviceUtils;
import com.drarivel.android.widget.CustomLinearLayoutManager;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;

public class FlexTagAdapter extends BaseQuickAdapter<DetailsResponse.TagTitleModel, FlexTagAdapter.FlexTagViewHolder> {


    public FlexTagAdapter() {
        // Starts with no rows; data arrives later through setNewData.
        super(null);
    }

    @Override
    protected FlexTagViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new FlexTagViewHolder(ItemDetailsTagsBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    protected void convert(FlexTagViewHolder holder, DetailsResponse.TagTitleModel item) {
        holder.bind(item);
    }

    class FlexTagViewHolder extends BaseViewHolder<DetailsResponse.TagTitleModel, ItemDetailsTagsBinding> {

        public FlexTagViewHolder(ItemDetailsTagsBinding binding) {
            super(binding);
        }

        @Override
        public void bind(DetailsResponse.TagTitleModel item) {
            super.bind(item);
            // The resource name is built from the type, so type 3 looks up "tag_title_3".
            String nameRes = "tag_title_" + item.getTagType();
            String title = DeviceUtils.getStringResourceByName(nameRes);
            if (TextUtils.isEmpty(title)) {
                title = item.getTagTitle();
            }
            binding.tvTitle.setText(title);

            // 类型7按行显示“标题: 标签”，其余类型用流式布局
            if (item.getTagType() != 7) {
                // A fresh adapter and layout manager are made on every bind, because a recycled
                // row may have held a group of the other kind.
                TagAdapter adapter = new TagAdapter();
                adapter.bindToRecyclerView(binding.recycler);
                final FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(SocialApplication.getAppContext(), FlexDirection.ROW, FlexWrap.WRAP) {

                    // Overrides canScrollVertically() to return false; the override is kept on this flex layout
                    // manager.
                    @Override
                    public boolean canScrollVertically() {
                        // Returning false keeps the inner tag list from scrolling vertically by
                        // itself.
                        return false;
                    }
                };
                binding.recycler.setLayoutManager(layoutManager);
                adapter.setNewData(item.getTagList());
            } else {
                // Type 7 tags are listed one per line, each showing its own title and text.
                TagTitleAdapter adapter = new TagTitleAdapter();
                adapter.bindToRecyclerView(binding.recycler);
                binding.recycler.setLayoutManager(
                        new CustomLinearLayoutManager(SocialApplication.getAppContext()));
                adapter.setNewData(item.getTagList());
            }


        }
    }
}
