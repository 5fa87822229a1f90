/*
 * Feeds an endlessly swipeable banner pager from a list of index values, each of which selects one
 * entry in VipStatusManager's image and title arrays. Page views are pooled: destroyItem puts the
 * holder in a queue, and instantiateItem reuses a queued holder before it inflates a new one. Each
 * view's tag points back to its holder. Touching a page pauses an outside auto-scroll timer
 * through EventBus, and lifting or cancelling the touch restarts it; autoScrolling mirrors that
 * state for callers.
 */
package com.drarivel.android.ui.subscription.adapter;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.drarivel.android.base.recyclerview.BaseViewHolder;
import com.drarivel.android.databinding.ItemDialogSubscriptionBinding;
import com.drarivel.android.ui.pay.VipStatusManager;

import java.util.ArrayDeque;
import java.util.List;
import java.util.Queue;

import org.greenrobot.eventbus.EventBus;

public class BannerAdapter extends PagerAdapter implements View.OnTouchListener {

    /**
     * Holds indices, not drawable ids. The list must not be empty, because instantiateItem takes
     * the position modulo its size.
     */
    private List<Integer> images;
    private Queue<BannerHolder> recycledHolders;
    private boolean autoScrolling = true;

    public BannerAdapter(List<Integer> images) {
        this.images = images;
        recycledHolders = new ArrayDeque<>();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        BannerHolder holder = recycledHolders.poll();
        if (holder == null) {
            holder = new BannerHolder(
                    ItemDialogSubscriptionBinding.inflate(LayoutInflater.from(container.getContext()), container, false)
            );
        }
        holder.itemView.setTag(holder);
        // Wraps the huge virtual position back onto the list; with 3 images, position 7 shows
        // index 1.
        int realPos = position % images.size();
        holder.bind(images.get(realPos));
        container.addView(holder.itemView);
        holder.itemView.setOnTouchListener(this);
        return holder.itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (object instanceof View) {
            View view = (View) object;
            container.removeView(view);
            BannerHolder holder = (BannerHolder) view.getTag();
            recycledHolders.add(holder);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            // Pauses the timer with this EventBus string. Returning true for the down event keeps
            // the gesture here, so the later UP or CANCEL also arrives and restarts the timer.
            case MotionEvent.ACTION_DOWN:
                autoScrolling = false;
                EventBus.getDefault().post("STOP_ONLINE_BANNER_TIMER");
                return true;
            case MotionEvent.ACTION_MOVE:
                return true;
            case MotionEvent.ACTION_UP:
                EventBus.getDefault().post("START_ONLINE_BANNER_TIMER");
                autoScrolling = true;
                break;
            case MotionEvent.ACTION_CANCEL:
                EventBus.getDefault().post("START_ONLINE_BANNER_TIMER");
                autoScrolling = true;
                break;
        }

        return true;
    }

    public boolean isAutoScrolling() {
        return autoScrolling;
    }

    @Override
    public int getCount() {
        // Gives an effectively endless page count, so swiping never reaches an end.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Works because instantiateItem returns the holder's itemView itself as the key object.
        return view == object;
    }

    public class BannerHolder extends BaseViewHolder<Integer, ItemDialogSubscriptionBinding> {

        public BannerHolder(ItemDialogSubscriptionBinding binding) {
            super(binding);
        }

        @Override
        public void bind(Integer integer) {
            super.bind(integer);
            // The same index picks the background, the center title and the bottom title, so it
            // must be in range for all three arrays.
            binding.imgBg.setImageResource(VipStatusManager.bannerImageIds[integer]);
            binding.tvCenter.setText(VipStatusManager.centerTitleIds[integer]);
            binding.tvBottom.setText(VipStatusManager.bottomTitleIds[integer]);
        }
    }
}
