/*
 * Runs an endless banner carousel over a list of banner indexes and reuses page views through a
 * queue. instantiateItem takes a queued holder or inflates a new one, keeps the holder in the
 * view's tag, maps the position onto the list, and binds the index. destroyItem removes the view
 * and puts the holder from its tag back in the queue. Touching a page clears the auto-scroll flag
 * and posts a stop-timer string on the default EventBus. Lifting or cancelling the touch posts a
 * start string and sets the flag again, which isAutoScrolling exposes.
 */
package com.drarivel.android.ui.pay.adapter;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.drarivel.android.base.recyclerview.BaseViewHolder;
import com.drarivel.android.databinding.ItemDialogSubscriptionBinding;
import com.drarivel.android.ui.pay.PayProductConfig;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayDeque;
import java.util.List;
import java.util.Queue;

public class BannerAdapter extends PagerAdapter implements View.OnTouchListener {

    /**
     * Holders of pages removed in destroyItem, handed back first-in-first-out by instantiateItem.
     */
    private Queue<BannerViewHolder> recycledViews;
    /**
     * Each entry is an index into PayProductConfig's bannerIds, titleIds and bottomTitleIds
     * arrays, not a resource id.
     */
    private List<Integer> banners;
    private boolean autoScrolling = true;

    public BannerAdapter(List<Integer> banners) {
        this.banners = banners;
        recycledViews = new ArrayDeque<>();
    }

    // Effectively endless paging; positions wrap around the banner list
    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // poll returns null on an empty queue, which leads to inflating a fresh binding;
        // attachToParent is false because addView below attaches it.
        BannerViewHolder bannerViewHolder = recycledViews.poll();
        if (bannerViewHolder == null) {
            bannerViewHolder = new BannerViewHolder(
                    ItemDialogSubscriptionBinding.inflate(LayoutInflater.from(container.getContext()), container, false));
        }
        // The tag carries the holder so destroyItem can recover it from the view alone.
        bannerViewHolder.itemView.setTag(bannerViewHolder);
        // Maps the unbounded pager position onto the list, e.g. position 7 with 3 banners binds
        // entry 1; the list must be non-empty, since modulo by zero throws ArithmeticException.
        position = position % banners.size();
        bannerViewHolder.bind(banners.get(position));
        container.addView(bannerViewHolder.itemView);
        bannerViewHolder.itemView.setOnTouchListener(this);
        // The view itself is the page key, which is why isViewFromObject compares by identity.
        return bannerViewHolder.itemView;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Only View keys are handled, matching what instantiateItem returns; the cast of the tag
        // relies on the view having been created in instantiateItem.
        if (object instanceof View) {
            View view = (View) object;
            object = view;
            container.removeView((View) object);
            BannerViewHolder bannerViewHolder = (BannerViewHolder) view.getTag();
            recycledViews.add(bannerViewHolder);
        }
    }

    public class BannerViewHolder extends BaseViewHolder<Integer, ItemDialogSubscriptionBinding> {

        public BannerViewHolder(ItemDialogSubscriptionBinding binding) {
            super(binding);
        }

        @Override
        public void bind(Integer item) {
            super.bind(item);
            // The item indexes three parallel arrays, so it must be within the bounds of all
            // three.
            binding.imgBg.setImageResource(PayProductConfig.bannerIds[item]);
            binding.tvCenter.setText(PayProductConfig.titleIds[item]);
            binding.tvBottom.setText(PayProductConfig.bottomTitleIds[item]);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                autoScrolling = false;
                EventBus.getDefault().post("STOP_ONLINE_BANNER_TIMER");
                break;
            case MotionEvent.ACTION_UP:
            // CANCEL is handled like UP because a parent that intercepts the gesture sends CANCEL
            // instead of UP, and without it the timer would stay stopped.
            case MotionEvent.ACTION_CANCEL:
                EventBus.getDefault().post("START_ONLINE_BANNER_TIMER");
                autoScrolling = true;
                break;
        }
        // Returning true consumes the event, so the page view's own onTouchEvent never runs.
        return true;
    }

    public boolean isAutoScrolling() {
        return autoScrolling;
    }
}
