/*
 * Concrete binding for the rank_heard layout that fills the RankHeaderBinding fields. The static
 * block gives each of the 28 ids a slot from 1 to 28. The public constructor asks mapBindings for
 * a 29-slot array, with slot 0 for the root LinearLayout, and the private one reorders those slots
 * into the superclass's alphabetical parameter order. It then clears the root's layout tag,
 * records itself on the root and requests a first bind, which only resets the dirty flag because
 * nothing is bound from variables.
 */
package com.drarivel.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.drarivel.android.R;

/**
 * Binds rank_heard.
 */
public class RankHeardBinding extends RankHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 1 is the background; each entry then takes nine slots in the same order of layout,
        // avatar, name, age, level, number, heart, coin and score: first 2 to 10, second 11 to 19,
        // third 20 to 28.
        sViewsWithIds.put(R.id.header_background, 1);
        sViewsWithIds.put(R.id.first_layout, 2);
        sViewsWithIds.put(R.id.first_avatar, 3);
        sViewsWithIds.put(R.id.first_name, 4);
        sViewsWithIds.put(R.id.first_age, 5);
        sViewsWithIds.put(R.id.first_level, 6);
        sViewsWithIds.put(R.id.first_number, 7);
        sViewsWithIds.put(R.id.heart_image1, 8);
        sViewsWithIds.put(R.id.coin_icon_one, 9);
        sViewsWithIds.put(R.id.first_score, 10);
        sViewsWithIds.put(R.id.second_layout, 11);
        sViewsWithIds.put(R.id.second_avatar, 12);
        sViewsWithIds.put(R.id.second_name, 13);
        sViewsWithIds.put(R.id.second_age, 14);
        sViewsWithIds.put(R.id.second_level, 15);
        sViewsWithIds.put(R.id.second_number, 16);
        sViewsWithIds.put(R.id.heart_image2, 17);
        sViewsWithIds.put(R.id.coin_icon_two, 18);
        sViewsWithIds.put(R.id.second_score, 19);
        sViewsWithIds.put(R.id.third_layout, 20);
        sViewsWithIds.put(R.id.third_avatar, 21);
        sViewsWithIds.put(R.id.third_name, 22);
        sViewsWithIds.put(R.id.third_age, 23);
        sViewsWithIds.put(R.id.third_level, 24);
        sViewsWithIds.put(R.id.third_number, 25);
        sViewsWithIds.put(R.id.heart_image3, 26);
        sViewsWithIds.put(R.id.coin_icon_three, 27);
        sViewsWithIds.put(R.id.third_score, 28);
    }

    /**
     * Starts at -1, so a bind counts as pending until executeBindings runs.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mRootView;

    public RankHeardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 29 is 28 mapped ids plus the root at slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }

    private RankHeardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow RankHeaderBinding's parameter order, not slot order: coinIconOne is
        // slot 9, coinIconThree 27, coinIconTwo 18, then firstAge 5. A wrong index puts a view in
        // the wrong field, or throws ClassCastException when the types differ.
        super(bindingComponent, root, 0
                , (ImageView) bindings[9]
                , (ImageView) bindings[27]
                , (ImageView) bindings[18]
                , (TextView) bindings[5]
                , (ImageView) bindings[3]
                , (LinearLayout) bindings[2]
                , (TextView) bindings[6]
                , (TextView) bindings[4]
                , (TextView) bindings[7]
                , (TextView) bindings[10]
                , (LinearLayout) bindings[1]
                , (ImageView) bindings[8]
                , (ImageView) bindings[17]
                , (ImageView) bindings[26]
                , (TextView) bindings[14]
                , (ImageView) bindings[12]
                , (LinearLayout) bindings[11]
                , (TextView) bindings[15]
                , (TextView) bindings[13]
                , (TextView) bindings[16]
                , (TextView) bindings[19]
                , (TextView) bindings[23]
                , (ImageView) bindings[21]
                , (LinearLayout) bindings[20]
                , (TextView) bindings[24]
                , (TextView) bindings[22]
                , (TextView) bindings[25]
                , (TextView) bindings[28]);
        // Slot 0 is the root; clearing its layout tag and calling setRootTag lets
        // DataBindingUtil.getBinding find this binding from the root view.
        this.mRootView = (LinearLayout) bindings[0];
        this.mRootView.setTag(null);
        setRootTag(root);
        // Sets the flag to 0x1 and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Locked so the flag written here is seen by executeBindings, which clears it under the
        // same lock.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock that invalidateAll and executeBindings use to write.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable ids are known, so every set request is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever schedules a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing to 0 makes hasPendingBindings false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
