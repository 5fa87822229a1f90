/*
 * Lists tracks for the anchor's music picker. Each row shows the title, or the unknown label when
 * the name is empty, along with the formatted duration and a select toggle. Tracks already in the
 * music list hide the toggle and show a playing marker with grey text. The base adapter creates
 * holders, and convert forwards each item to bind.
 */
package com.drarivel.android.ui.audio.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drarivel.android.R;
import com.drarivel.android.databinding.MediaAnchorBinding;
import com.drarivel.android.ui.anchor.media.MusicInfo;
import com.drarivel.android.ui.anchor.media.MusicScanner;
import com.drarivel.android.util.ResourceUtils;

public class MediaAnchorAdapter extends BaseQuickAdapter<MusicInfo, MediaAnchorAdapter.MediaAnchorHolder> {
    public MediaAnchorAdapter() {
        super(null);
    }

    @Override
    protected MediaAnchorHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new MediaAnchorHolder(MediaAnchorBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    protected void convert(MediaAnchorHolder holder, MusicInfo item) {
        holder.bind(item);
    }

    class MediaAnchorHolder extends com.drarivel.android.base.recyclerview.BindingViewHolder<MusicInfo, MediaAnchorBinding> {

        public MediaAnchorHolder(MediaAnchorBinding inflate) {
            super(inflate);
        }

        @Override
        public void bind(MusicInfo item) {
            super.bind(item);
            // The holder is marked non-recyclable, so it is never rebound to another track.
            // Without this, the grey text set for in-list tracks would carry over, because the
            // other branch does not reset text colours.
            setIsRecyclable(false);
            String none = ResourceUtils.getString2(R.string.tv_unknown);
            String title;
            if (!TextUtils.isEmpty(item.getName())) {
                title = item.getName();
            } else {
                title = none;
            }
            binding.tvName.setText(title);
            // Durations are formatted by the shared MusicScanner instance, the same call the
            // member music list uses.
            binding.tvDuration.setText(MusicScanner.getInstance().formatDuration(item.getDuration()));
            binding.viewSelect.setSelected(item.isSelected());
            // Registering the toggle's id means a tap on it is reported through the adapter's
            // child-click listener for this position.
            addOnClickListener(binding.viewSelect.getId());
            // A track already in the list cannot be selected again, so its toggle is hidden and a
            // playing marker takes its place.
            if (item.isInMusicList()) {
                binding.viewSelect.setVisibility(View.INVISIBLE);
                binding.imgPlaying.setVisibility(View.VISIBLE);
                binding.tvName.setTextColor(Color.parseColor("#555555"));
                binding.tvDuration.setTextColor(Color.parseColor("#555555"));
            } else {
                binding.viewSelect.setVisibility(View.VISIBLE);
                binding.imgPlaying.setVisibility(View.INVISIBLE);
            }
        }
    }
}
