/*
 * Binds a LinearLayout-rooted layout with sixteen id'd views: seven RecyclerViews and nine
 * TextViews. The static table maps each view id to a slot, and mapBindings fills a 17-slot array
 * from the view tree, with slot 0 holding the root. The private constructor casts the slots and
 * passes them by position to MultipleChoiceBinding. Nothing is bound from data, so the dirty flag
 * only records whether executeBindings has run since the last invalidation.
 */
package com.drarivel.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.drarivel.android.R;

public class InterestBinding extends MultipleChoiceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot numbers here must match the indexes the private constructor reads; for example
        // tv_cancel goes to slot 1, and array[1] is passed as the ninth view argument.
        sViewsWithIds = new SparseIntArray();
        InterestBinding.sViewsWithIds.put(R.id.tv_cancel, 1);
        InterestBinding.sViewsWithIds.put(R.id.tv_done, 2);
        InterestBinding.sViewsWithIds.put(R.id.tv_looking_for, 3);
        InterestBinding.sViewsWithIds.put(R.id.recycler, 4);
        InterestBinding.sViewsWithIds.put(R.id.tv_status, 5);
        InterestBinding.sViewsWithIds.put(R.id.recycler1, 6);
        InterestBinding.sViewsWithIds.put(R.id.tv_job, 7);
        InterestBinding.sViewsWithIds.put(R.id.recycler2, 8);
        InterestBinding.sViewsWithIds.put(R.id.tv_education, 9);
        InterestBinding.sViewsWithIds.put(R.id.recycler3, 10);
        InterestBinding.sViewsWithIds.put(R.id.tv_body_type, 11);
        InterestBinding.sViewsWithIds.put(R.id.recycler4, 12);
        InterestBinding.sViewsWithIds.put(R.id.tv_description, 13);
        InterestBinding.sViewsWithIds.put(R.id.recycler5, 14);
        InterestBinding.sViewsWithIds.put(R.id.tv_interest, 15);
        InterestBinding.sViewsWithIds.put(R.id.recycler6, 16);
    }

    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mRoot;

    public InterestBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // 17 is the array size: the sixteen mapped ids plus slot 0 for the root. A slot numbered
        // 17 or higher would index past the end of the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, InterestBinding.sIncludes, InterestBinding.sViewsWithIds));
    }

    private InterestBinding(final DataBindingComponent bindingComponent, final View root, final Object[] array) {
        // The recyclers come first, in slot order 4 to 16, then the text views in the order 11, 1,
        // 13, 2, 9, 15, 7, 3, 5, which follows the parent constructor's parameters rather than
        // layout order.
        super(bindingComponent, root, 0, (RecyclerView) array[4], (RecyclerView) array[6], (RecyclerView) array[8], (RecyclerView) array[10], (RecyclerView) array[12], (RecyclerView) array[14], (RecyclerView) array[16], (TextView) array[11], (TextView) array[1], (TextView) array[13], (TextView) array[2], (TextView) array[9], (TextView) array[15], (TextView) array[7], (TextView) array[3], (TextView) array[5]);
        this.mRoot = (LinearLayout) array[0];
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
