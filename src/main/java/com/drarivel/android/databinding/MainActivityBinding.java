/*
 * Binds a ConstraintLayout-rooted layout with nineteen id'd views, among them a NoSlideViewPager,
 * a LimitedTimeView, a LinearLayout, image views and plain views. Static initialization maps each
 * id to a slot, and mapBindings fills a 20-slot array from the inflated tree. The private
 * constructor then casts the slots and hands them by position to BaseMainActivityBinding. No
 * variables or observed fields exist, so the rebind cycle only moves the dirty flag.
 */
package com.drarivel.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.drarivel.android.R;
import com.drarivel.android.widget.LimitedTimeView;
import com.drarivel.android.widget.NoSlideViewPager;

public class MainActivityBinding extends BaseMainActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each id's slot is the index the private constructor reads back; for example view_pager
        // is slot 1, and array[1] is the last argument, cast to NoSlideViewPager.
        sViewsWithIds = new SparseIntArray();
        MainActivityBinding.sViewsWithIds.put(R.id.view_pager, 1);
        MainActivityBinding.sViewsWithIds.put(R.id.v_black, 2);
        MainActivityBinding.sViewsWithIds.put(R.id.v_white, 3);
        MainActivityBinding.sViewsWithIds.put(R.id.limited_time, 4);
        MainActivityBinding.sViewsWithIds.put(R.id.navigation, 5);
        MainActivityBinding.sViewsWithIds.put(R.id.img_home, 6);
        MainActivityBinding.sViewsWithIds.put(R.id.img_location, 7);
        MainActivityBinding.sViewsWithIds.put(R.id.img_square_n, 8);
        MainActivityBinding.sViewsWithIds.put(R.id.img_square, 9);
        MainActivityBinding.sViewsWithIds.put(R.id.img_star_n, 10);
        MainActivityBinding.sViewsWithIds.put(R.id.img_audio, 11);
        MainActivityBinding.sViewsWithIds.put(R.id.cl_message, 12);
        MainActivityBinding.sViewsWithIds.put(R.id.img_remind, 13);
        MainActivityBinding.sViewsWithIds.put(R.id.img_message, 14);
        MainActivityBinding.sViewsWithIds.put(R.id.cl_me, 15);
        MainActivityBinding.sViewsWithIds.put(R.id.img_remind_me, 16);
        MainActivityBinding.sViewsWithIds.put(R.id.img_me, 17);
        MainActivityBinding.sViewsWithIds.put(R.id.img_star, 18);
        MainActivityBinding.sViewsWithIds.put(R.id.touchBlockView, 19);
    }

    /**
     * Starts at -1L, with every bit set, so hasPendingBindings reports true before the first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mRoot;

    public MainActivityBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // 20 covers slot 0 for the root plus the nineteen mapped ids numbered 1 to 19.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, MainActivityBinding.sIncludes, MainActivityBinding.sViewsWithIds));
    }

    private MainActivityBinding(final DataBindingComponent bindingComponent, final View root, final Object[] array) {
        // Arguments follow the parent constructor's order, not slot order: two ConstraintLayouts
        // (slots 15, 12), eleven ImageViews (11, 6, 7, 17, 14, 13, 16, 9, 8, 18, 10), the
        // LimitedTimeView (4), the LinearLayout (5), three Views (19, 2, 3) and the pager (1).
        super(bindingComponent, root, 0, (ConstraintLayout) array[15], (ConstraintLayout) array[12], (ImageView) array[11], (ImageView) array[6], (ImageView) array[7], (ImageView) array[17], (ImageView) array[14], (ImageView) array[13], (ImageView) array[16], (ImageView) array[9], (ImageView) array[8], (ImageView) array[18], (ImageView) array[10], (LimitedTimeView) array[4], (LinearLayout) array[5], (View) array[19], (View) array[2], (View) array[3], (NoSlideViewPager) array[1]);
        this.mRoot = (ConstraintLayout) array[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }
}
