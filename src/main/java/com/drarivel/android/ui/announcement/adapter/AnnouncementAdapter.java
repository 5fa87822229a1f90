/*
 * Binds SystemMessage rows for the announcement list: each row holder is built from an inflated
 * AnnouncementItemBinding, and convert hands every item to that holder, which fills in the banner,
 * title, content and a formatted time.
 */
package com.drarivel.android.ui.announcement.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarivel.android.databinding.AnnouncementItemBinding;
import com.drarivel.android.network.bean.SystemMessage;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class AnnouncementAdapter extends BaseQuickAdapter {

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }


    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        // The holder cast relies on onCreateDefViewHolder returning an AnnouncementViewHolder, and
        // the item cast on the list carrying only SystemMessage objects.
        bindItem((AnnouncementViewHolder) holder, (SystemMessage) item);
    }

    protected AnnouncementViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new AnnouncementViewHolder(AnnouncementItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }


    public AnnouncementAdapter() {
        // No initial list is passed; the activity fills the adapter later with setNewData and
        // addData.
        super(null);
    }

    protected void bindItem(AnnouncementViewHolder holder, SystemMessage item) {
        holder.bind(item);
    }

    class AnnouncementViewHolder extends com.drarivel.android.base.recyclerview.BaseViewHolder<SystemMessage, AnnouncementItemBinding> {

        public AnnouncementViewHolder(AnnouncementItemBinding binding) {
            super(binding);
        }

        @Override
        public void bind(SystemMessage item) {
            super.bind(item);
            // A banner image is loaded only when a banner URL is present; otherwise the image view
            // is set to GONE, so a recycled row does not show an earlier row's banner.
            if (!TextUtils.isEmpty(item.getBanner())) {
                binding.image.setVisibility(View.VISIBLE);
                Glide.with(binding.image).load(item.getBanner()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(binding.image);
            } else {
                binding.image.setVisibility(View.GONE);
            }

            binding.title.setText(item.getTitle());
            binding.content.setText(item.getContent());
            // Formats ctime as 24-hour time, then an English month abbreviation, the day and a
            // four-digit year, whatever the device locale.
            SimpleDateFormat format = new SimpleDateFormat("HH:mm MMM dd,yyyy", Locale.ENGLISH);
            String date = format.format(item.getCtime());

            binding.time.setText(date);
        }
    }
}
