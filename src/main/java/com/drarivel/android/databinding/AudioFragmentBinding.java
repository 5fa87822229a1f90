/*
 * Binds the audio screen's layout directly to ViewDataBinding. mapBindings collects the root and
 * nine views with ids into an array, and the private constructor copies each slot into a public
 * final field. That gives the screen the retry button, location row, empty and content panels, tab
 * strip and pager. With no variables or observed fields, the dirty flag is the only state:
 * invalidateAll sets it, executeBindings clears it and hasPendingBindings reports it.
 */
package com.drarivel.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.drarivel.android.R;

/**
 * Binding of audio_fragment, built by the mapper and read by its screen; the layout has no variables.
 */
public class AudioFragmentBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each number is the view's index in the array; the root owns 0, so the ids run 1 to 9,
        // e.g. R.id.layout_empty at 6 becomes layoutEmpty.
        sViewsWithIds.put(R.id.btn_retry, 1);
        sViewsWithIds.put(R.id.img_arrow, 2);
        sViewsWithIds.put(R.id.img_creat_home, 3);
        sViewsWithIds.put(R.id.img_location, 4);
        sViewsWithIds.put(R.id.layout_content, 5);
        sViewsWithIds.put(R.id.layout_empty, 6);
        sViewsWithIds.put(R.id.layout_location, 7);
        sViewsWithIds.put(R.id.tab_layout, 8);
        sViewsWithIds.put(R.id.view_pager, 9);
    }

    @NonNull
    public final android.widget.TextView btnRetry;
    @NonNull
    public final android.widget.ImageView imgArrow;
    @NonNull
    public final android.widget.ImageView imgCreatHome;
    @NonNull
    public final android.widget.ImageView imgLocation;
    @NonNull
    public final android.widget.LinearLayout layoutContent;
    @NonNull
    public final android.widget.LinearLayout layoutEmpty;
    @NonNull
    public final android.widget.LinearLayout layoutLocation;
    @NonNull
    public final com.drarivel.android.widget.tab.CustomTabLayout tabLayout;
    @NonNull
    public final com.booking.rtlviewpager.RtlViewPager viewPager;

    // non-zero while a rebind is pending
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public AudioFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots: the root at 0 plus nine ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private AudioFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields, in line with onFieldChange always returning false.
        super(bindingComponent, root, 0);
        this.btnRetry = (android.widget.TextView) bindings[1];
        this.imgArrow = (android.widget.ImageView) bindings[2];
        this.imgCreatHome = (android.widget.ImageView) bindings[3];
        this.imgLocation = (android.widget.ImageView) bindings[4];
        this.layoutContent = (android.widget.LinearLayout) bindings[5];
        this.layoutEmpty = (android.widget.LinearLayout) bindings[6];
        this.layoutLocation = (android.widget.LinearLayout) bindings[7];
        // Each cast assumes the layout's view type at that id; a different type throws
        // ClassCastException here.
        this.tabLayout = (com.drarivel.android.widget.tab.CustomTabLayout) bindings[8];
        this.viewPager = (com.booking.rtlviewpager.RtlViewPager) bindings[9];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag once the binding is made; setRootTag then stores this
        // binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Requests the first pass; since there is nothing to bind, it only resets the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for every id, as there is no variable to take.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
