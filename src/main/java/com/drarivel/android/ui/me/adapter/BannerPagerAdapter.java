/*
 * A looping pager over a fixed list of views. It reports Integer.MAX_VALUE pages when the list is
 * non-empty and maps each page position to views[position % size], so one View object serves many
 * positions. owners records the last position each view was placed for. destroyItem detaches a
 * view only when no newer position has claimed it. Clicks report the index in the list, not the
 * pager position.
 */
package com.drarivel.android.ui.me.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BannerPagerAdapter extends PagerAdapter {

    private Context context;
    /**
     * setViews copies the given items into this list and then refreshes the pager.
     */
    private List<View> views = new ArrayList<>();
    // Latest page index that each shared view was placed for.
    private final Map<View, Integer> owners = new HashMap<>();

    OnItemClickListener listener;


    public void setViews(Context context, List<View> views) {

        this.context = context;
        this.views.clear();
        this.views.addAll(views);
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {

        // Example: with 3 views, position 7 maps to 7 % 3 = 1. The list is non-empty here because
        // getCount returns 0 for an empty list.
        int pos = position % views.size();
        View view = views.get(pos);
        // A view already attached to this container for another position is detached first, since
        // a View can have only one parent.
        if (view.getParent() == container) {
            container.removeView(view);
        }
        // The listener carries the list index, so every position showing the same view reports the
        // same index.
        PageClickListener pageListener = new PageClickListener(pos);
        view.setOnClickListener(pageListener);
        container.addView(view);
        // Recording the newest position lets a later destroyItem for an older position leave the
        // view attached.
        owners.put(view, position);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, Object object) {

        View view = (View) object;
        Integer owner = owners.get(view);
        // A view later placed for another page is still in use there, so it stays attached.
        if (owner == null || owner == position) {
            container.removeView(view);
            owners.remove(view);
        }
    }

    @Override
    public int getCount() {
        if (views.size() == 0) {
            return 0;
        }
        // A very large count lets the user keep swiping in either direction while the views
        // repeat.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {

        return view == o;
    }


    private class PageClickListener implements View.OnClickListener {

        private int position;

        PageClickListener(int position) {

            this.position = position;
        }

        @Override
        public void onClick(View v) {

            // setOnItemClickListener must have been called before any page is clicked.
            listener.onItemClick(v, position);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {

        this.listener = listener;
    }

    public interface OnItemClickListener {

        void onItemClick(View view, int pos);
    }


}
