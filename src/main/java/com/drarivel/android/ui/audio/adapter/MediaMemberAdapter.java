/*
 * Lists tracks on the member side. Each row shows the title, or the unknown label when the name is
 * empty, along with the formatted duration. The running track is highlighted with purple text and
 * a playing icon on the left. Taps anywhere on the row reach the adapter's child-click listener
 * through the root view's id.
 */
package com.drarivel.android.ui.audio.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drarivel.android.R;
import com.drarivel.android.databinding.MediaMemberBinding;
import com.drarivel.android.ui.anchor.media.MusicInfo;
import com.drarivel.android.ui.anchor.media.MusicScanner;
import com.drarivel.android.util.ResourceUtils;

public class MediaMemberAdapter extends BaseQuickAdapter<MusicInfo, MediaMemberAdapter.MediaMemberHolder> {
    public MediaMemberAdapter() {
        super(null);
    }

    @Override
    protected MediaMemberHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new MediaMemberHolder(MediaMemberBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    protected void convert(MediaMemberHolder holder, MusicInfo item) {
        holder.bind(item);
    }

    class MediaMemberHolder extends com.drarivel.android.base.recyclerview.BindingViewHolder<MusicInfo, MediaMemberBinding> {

        public MediaMemberHolder(MediaMemberBinding inflate) {
            super(inflate);
        }

        @Override
        public void bind(MusicInfo item) {
            super.bind(item);
            // The fallback label comes from string resources, so an unnamed track shows the
            // translated "unknown" text.
            String none = ResourceUtils.getString2(R.string.tv_unknown);
            String title;
            if (!TextUtils.isEmpty(item.getName())) {
                title = item.getName();
            } else {
                title = none;
            }
            binding.tvName.setText(title);
            binding.tvDuration.setText(MusicScanner.getInstance().formatDuration(item.getDuration()));
            // Both branches set the text colour and the drawable, so a reused holder never keeps
            // another track's highlight.
            if (item.isRunning()) {
                binding.tvName.setTextColor(Color.parseColor("#8C64FF"));
                ResourceUtils.setLeftDrawable(binding.tvName, R.drawable.icon_playing);
            } else {
                binding.tvName.setTextColor(Color.parseColor("#ffffffff"));
                // Clearing all four compound drawables removes the icon added in the running
                // branch.
                binding.tvName.setCompoundDrawables(null, null, null, null);
            }
            // The whole row is registered as a child-click target, so the adapter's child-click
            // listener receives taps on any part of the row.
            addOnClickListener(binding.itemRoot.getId());
        }
    }
}
