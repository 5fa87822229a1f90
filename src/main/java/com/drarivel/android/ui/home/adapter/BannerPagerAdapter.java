/*
 * Feeds a ViewPager with banner images from a list of URLs, wrapping adapter positions around the
 * list so swiping seems endless. instantiateItem takes a holder from the recycledHolders queue or
 * inflates a new one, binds the URL at position modulo list size and adds its view to the
 * container. destroyItem removes the view and queues its holder again, found through the view tag.
 * Clicks report the wrapped list index to an optional OnBannerClickListener.
 */
package com.drarivel.android.ui.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.drarivel.android.R;
import com.drarivel.android.base.recyclerview.BindingViewHolder;
import com.drarivel.android.databinding.BannerItemBinding;

import java.util.ArrayDeque;
import java.util.List;
import java.util.Queue;

public class BannerPagerAdapter extends PagerAdapter{
    /**
     * Banner image URLs, stored as given; getCount and the modulo in instantiateItem read it on
     * each call.
     */
    private List<String> pages;
    /**
     * Holders of pages destroyItem has removed, handed out first-in first-out by instantiateItem
     * before any new inflate.
     */
    private Queue<BannerViewHolder> recycledHolders;
    /**
     * May stay null, in which case onBannerClicked drops the click.
     */
    private OnBannerClickListener listener;
    public void setOnBannerClickListener(OnBannerClickListener listener){
        this.listener = listener;
    }

    public BannerPagerAdapter(List<String> pages){
        this.pages = pages;
        this.recycledHolders = new ArrayDeque<>();
    }
    @Override
    public int getCount() {
        // Reports an effectively endless count so the pager can keep swiping; the real page is
        // position % pages.size(), so an empty list reports no items at all.
        return pages.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as the key object, so an identity
        // comparison is enough.
        return view == o;
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        BannerViewHolder recycledHolder = recycledHolders.poll();
        BannerViewHolder holder = null;
        //有缓存的就复用，没有缓存的就去实例化
        if(recycledHolder==null){
            BannerItemBinding binding = BannerItemBinding.inflate(LayoutInflater.from(container.getContext()), container, false);
            holder = new BannerViewHolder(binding);
        }else{
            holder = recycledHolder;
        }
        //用tag保存holder，销毁时取回复用
        holder.itemView.setTag(holder);
        // Maps the huge pager position back into the list, e.g. position 7 with 3 URLs shows
        // pages.get(1); the click listener receives this wrapped index, not the raw position.
        int pos = position % pages.size();
        holder.bind(pages.get(pos));
        holder.itemView.setOnClickListener(v->{
            onBannerClicked(pos,v);
        });
        // PagerAdapter expects the page to be attached to the container by instantiateItem before
        // it returns.
        container.addView(holder.itemView);
        return holder.itemView;
    }
    private void onBannerClicked(int pos, View view) {
        if (listener!=null){
            listener.onClick(pos);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object){
        if (object instanceof View){
            View view = (View)object;
            container.removeView(view);
            // The tag set in instantiateItem gives back the holder that owns this view, so its
            // binding can serve a later page.
            BannerViewHolder holder = (BannerViewHolder)view.getTag();
            recycledHolders.add(holder);
        }
    }

    public class BannerViewHolder extends BindingViewHolder<String,BannerItemBinding> {

        public BannerViewHolder(BannerItemBinding viewBinding) {
            super(viewBinding);
        }

        @Override
        public void bind(String url) {
            super.bind(url);
            // Loads the URL as a bitmap, caches it on disk and shows pla_home2 until it arrives.
            Glide.with(binding.imgBanner).asBitmap()
                    .load(url)
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.pla_home2))
                    .into(binding.imgBanner);
        }


    }
    public interface OnBannerClickListener{
        void onClick(int position);
    }
}
