/*
 * Feeds a ViewPager with banner images that repeat without end. For a non-empty list the page
 * count is Integer.MAX_VALUE, and each pager position is folded onto the banner list by modulo.
 * setBanners supplies both the data and the Context used to inflate pages, so it has to run before
 * the pager creates any page. Each page is a freshly inflated view whose image loads through
 * Glide, and a tap goes through BannerClickListener to the OnItemClickListener given to
 * setOnItemClickListener.
 */
package com.drarivel.android.ui.audio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.drarivel.android.R;
import com.drarivel.android.network.bean.BannerResponse;
import com.drarivel.android.util.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {
    private Context context;
    /**
     * setBanners copies into this list each time, so later changes to the caller's list do not
     * reach the pager until the next call.
     */
    private List<BannerResponse.Banner> banners = new ArrayList<>();
    OnItemClickListener listener;

    public void setBanners(Context context, List<BannerResponse.Banner> banners) {
        this.context = context;
        this.banners.clear();
        this.banners.addAll(banners);
        notifyDataSetChanged();
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // With 3 banners, pager position 7 gives 7 % 3 = 1, the second banner. getCount is 0 for
        // an empty list, so the pager asks for no pages then.
        int pos = position % banners.size();//防止角标越界
        View itemView = LayoutInflater.from(context).inflate(R.layout.home_banner_item3_layout, null);
        BannerResponse.Banner banner = banners.get(pos);
        final ImageView imageView = itemView.findViewById(R.id.picture);
        // 移除之前
        if (itemView.getParent() == container) {
            container.removeView(itemView);
        }
        if (banners.size() > 0) {
            final int realPosition = position % banners.size();
            Glide.with(imageView)
                    .load(banner.getImage())
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(DeviceUtils.dpToPx(4)))
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .placeholder(R.drawable.audio_banner))
                    .into(imageView);

            // The click listener captures the banner and its folded index, so the callback reports
            // a value in 0..size-1 rather than the large pager position.
            imageView.setOnClickListener(new BannerClickListener(context, banners.get(realPosition), realPosition));
        }
        container.addView(itemView);
        return itemView;
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Integer.MAX_VALUE pages make the banner list repeat as the user swipes; an empty list
        // gives zero pages.
        return banners.size() == 0 ? 0 : Integer.MAX_VALUE;
    }


    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Pages are the inflated views themselves, exactly the objects instantiateItem returns.
        return view == object;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, BannerResponse.Banner banner, int pos);
    }

    private class BannerClickListener implements View.OnClickListener {
        private int position;
        private Context context;
        private BannerResponse.Banner banner;

        BannerClickListener(Context context, BannerResponse.Banner banner, int pos) {
            this.position = pos;
            this.context = context;
            this.banner = banner;
        }

        @Override
        public void onClick(View v) {
            listener.onItemClick(v, banner, position);
        }
    }
}
