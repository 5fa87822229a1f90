/*
 * Pages through photo URLs with wrap-around: it reports a huge page count and maps each page to a
 * photo by remainder. Each page view is owned by a holder stored as that view's tag, so
 * destroyItem can find the holder, clear its image load and queue it. The next instantiateItem
 * reuses a queued holder before inflating a new one. Taps report the photo index, not the page
 * index, to the listener.
 */
package com.drarivel.android.ui.details.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.drarivel.android.R;
import com.drarivel.android.base.recyclerview.BaseViewHolder;
import com.drarivel.android.databinding.BannerItemBinding;
import com.drarivel.android.util.transform.TopCropTransformation;

import java.util.ArrayDeque;
import java.util.List;
import java.util.Queue;

public class PhotoPagerAdapter extends PagerAdapter {

    /**
     * Holders whose views have left the pager; each is reused before a new one is inflated.
     */
    private Queue<PhotoViewHolder> recycledHolders;
    /**
     * getCount reports no pages when this list is empty, so instantiateItem never takes a
     * remainder by zero.
     */
    private List<String> photos;
    private OnPhotoClickListener listener;

    public void setOnPhotoClickListener(OnPhotoClickListener listener) {
        this.listener = listener;
    }

    public PhotoPagerAdapter(List<String> photos) {
        this.photos = photos;
        this.recycledHolders = new ArrayDeque<>();
    }

    // 返回极大值，配合取余实现循环滑动
    @Override
    public int getCount() {
        // Reports a huge count so the user can swipe almost endlessly; each real position is
        // position % photos.size(). An empty list reports no pages.
        return photos.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so identity is enough
        // here.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // 优先复用已回收的ViewHolder
        PhotoViewHolder holder = recycledHolders.poll();
        if (holder == null) {
            LayoutInflater inflater = LayoutInflater.from(container.getContext());
            holder = new PhotoViewHolder(BannerItemBinding.inflate(inflater, container, false));
        }
        // The tag is set again each time so destroyItem can get this holder back from the view.
        holder.itemView.setTag(holder);
        // Worked example: with 5 photos, page 12 shows photo 12 % 5 = 2.
        final int p = position % photos.size();
        holder.bind(photos.get(p));
        // The listener captures the photo index p, so a tap reports 2 rather than 12 in the
        // example above.
        holder.itemView.setOnClickListener(v -> onItemClick(p, v));
        container.addView(holder.itemView);
        return holder.itemView;
    }

    private void onItemClick(final int p, View v) {
        if (listener != null) {
            listener.onClick(p);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only views, as returned by instantiateItem, are removed and recycled.
        if (object instanceof View) {
            View view = (View) object;
            container.removeView(view);
            PhotoViewHolder holder = (PhotoViewHolder) view.getTag();
            // Clearing cancels any pending Glide load for the view before the holder is queued and
            // later rebound to another photo.
            holder.recycle();
            recycledHolders.add(holder);
        }
    }

    public interface OnPhotoClickListener {
        void onClick(int position);
    }

    public class PhotoViewHolder extends BaseViewHolder<String, BannerItemBinding> {

        public PhotoViewHolder(BannerItemBinding binding) {
            super(binding);
        }

        @Override
        public void bind(String item) {
            super.bind(item);
            // The image loads as a bitmap, shows the placeholder until it is ready, caches both
            // the source and the transformed result on disk, and is cropped by
            // TopCropTransformation.
            Glide.with(binding.imgBanner)
                    .asBitmap()
                    .load(item)
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.pla_home2)
                            .transform(new TopCropTransformation()))
                    .into(binding.imgBanner);
        }

        public void recycle() {
            Glide.with(binding.imgBanner).clear(binding.imgBanner);
        }
    }
}
