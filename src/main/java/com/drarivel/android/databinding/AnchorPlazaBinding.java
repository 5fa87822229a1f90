/*
 * Exposes the anchor plaza's rank icon, nation list, tab strip and pager as public final fields.
 * The subclass fills them once from views it has already found and cast, so the screen can
 * configure them without looking up ids.
 */
package com.drarivel.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of anchor_plaza_fragment that callers read; AnchorPlazaFragmentBinding finds them in the inflated layout.
 */
public abstract class AnchorPlazaBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView ivRank;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvNation;
    @NonNull
    public final com.drarivel.android.widget.tab.CustomTabLayout tabLayout;
    @NonNull
    public final com.booking.rtlviewpager.RtlViewPager viewPager;

    /**
     * localFieldCount arrives as 0 from the subclass, since no fields are observed; the four views
     * follow in id order.
     */
    protected AnchorPlazaBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , android.widget.ImageView ivRank
            , androidx.recyclerview.widget.RecyclerView rvNation
            , com.drarivel.android.widget.tab.CustomTabLayout tabLayout
            , com.booking.rtlviewpager.RtlViewPager viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.ivRank = ivRank;
        this.rvNation = rvNation;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}
