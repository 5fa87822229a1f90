/*
 * Turns an inflated detail layout into a binding in one pass: the static table maps each view id
 * to a slot, mapBindings walks the view tree and fills an array by slot, and the private
 * constructor casts slots 1 to 29 into the base fields and keeps slot 0 as the root. Construction
 * ends by marking the binding dirty and requesting a rebind; mDirtyFlags is the only state, and
 * every read and write of it happens under the instance lock.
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
 * Binding of activity_details built by the mapper; the layout has no variables, so binding only clears the
 * dirty state.
 */
public class UserDetailBindingImpl extends UserDetailBinding {

    /**
     * null: no included layout gets a binding of its own.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Key is the view id, value the slot in the bindings array; slot 0 is left for the root, so
     * ids start at 1. Example: name_text maps to 14, and bindings[14] becomes nameText.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.action_layout, 1);
        sViewsWithIds.put(R.id.ad_container, 2);
        sViewsWithIds.put(R.id.age_text, 3);
        sViewsWithIds.put(R.id.back_view, 4);
        sViewsWithIds.put(R.id.description_layout, 5);
        sViewsWithIds.put(R.id.description_text, 6);
        sViewsWithIds.put(R.id.flag_image, 7);
        sViewsWithIds.put(R.id.gift_button, 8);
        sViewsWithIds.put(R.id.header_layout, 9);
        sViewsWithIds.put(R.id.indicator_layout, 10);
        sViewsWithIds.put(R.id.like_count_text, 11);
        sViewsWithIds.put(R.id.like_image, 12);
        sViewsWithIds.put(R.id.more_view, 13);
        sViewsWithIds.put(R.id.name_text, 14);
        sViewsWithIds.put(R.id.say_hi_button, 15);
        sViewsWithIds.put(R.id.say_hi_image, 16);
        sViewsWithIds.put(R.id.tag_recycler_view, 17);
        sViewsWithIds.put(R.id.video_call_button, 18);
        sViewsWithIds.put(R.id.video_cover, 19);
        sViewsWithIds.put(R.id.video_layout, 20);
        sViewsWithIds.put(R.id.video_view, 21);
        sViewsWithIds.put(R.id.view_pager, 22);
        sViewsWithIds.put(R.id.voice_button, 23);
        sViewsWithIds.put(R.id.voice_call_button, 24);
        sViewsWithIds.put(R.id.voice_duration_text, 25);
        sViewsWithIds.put(R.id.voice_icon, 26);
        sViewsWithIds.put(R.id.voice_play_view, 27);
        sViewsWithIds.put(R.id.want_layout, 28);
        sViewsWithIds.put(R.id.want_text, 29);
    }

    // non-zero while a rebind is pending
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public UserDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 30 slots: the root plus 29 mapped ids; adding an id to the table means raising this
        // count too.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }

    private UserDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields: nothing observable is tracked, so onFieldChange never has work.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.FrameLayout) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.TextView) bindings[8]
                , (android.widget.FrameLayout) bindings[9]
                , (android.widget.LinearLayout) bindings[10]
                , (android.widget.TextView) bindings[11]
                , (android.widget.ImageView) bindings[12]
                , (android.widget.ImageView) bindings[13]
                , (android.widget.TextView) bindings[14]
                , (android.widget.LinearLayout) bindings[15]
                , (android.widget.ImageView) bindings[16]
                , (androidx.recyclerview.widget.RecyclerView) bindings[17]
                , (android.widget.TextView) bindings[18]
                , (android.widget.ImageView) bindings[19]
                , (android.widget.FrameLayout) bindings[20]
                , (android.widget.VideoView) bindings[21]
                , (com.booking.rtlviewpager.RtlViewPager) bindings[22]
                , (android.widget.LinearLayout) bindings[23]
                , (android.widget.TextView) bindings[24]
                , (android.widget.TextView) bindings[25]
                , (android.widget.ImageView) bindings[26]
                , (com.opensource.svgaplayer.SVGAImageView) bindings[27]
                , (android.widget.LinearLayout) bindings[28]
                , (android.widget.TextView) bindings[29]);
        // Slot 0 is the root; its layout tag is cleared, and setRootTag then stores this binding
        // on the root so the binding can later be fetched from the view.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves the binding dirty until the scheduled executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0 is ever set; the initial -1 also counts as pending, since any non-zero
            // value does.
            mDirtyFlags = 0x1L;
        }
        // Called after the lock is released; the actual binding happens later in executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings, and again after each
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returning false for every id tells the caller the variable is not part of this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only reachable for observed fields, and there are none.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is all that happens; there are no expressions to evaluate or views
            // to update.
            mDirtyFlags = 0;
        }
    }
}
