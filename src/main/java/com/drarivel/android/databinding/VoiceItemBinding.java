/*
 * Binds the list row that shows image, voice and response progress. mapBindings fills a
 * twelve-slot array with the root ConstraintLayout at 0 and eleven id-listed views at 1 to 11. The
 * constructor hands those eleven views to AbstractVoiceItemBinding. The layout has no variables or
 * observed fields, so the rebind cycle is only mDirtyFlags bookkeeping, guarded by this object's
 * lock.
 */
package com.drarivel.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.drarivel.android.R;

public class VoiceItemBinding extends AbstractVoiceItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Each group of three ids sits in consecutive slots as main view, done view and progress
        // label; for example, voice is at 6, voice_done at 7 and voice_progress at 8.
        sViewsWithIds.put(R.id.cl_parent, 1);
        sViewsWithIds.put(R.id.timer, 2);
        sViewsWithIds.put(R.id.image, 3);
        sViewsWithIds.put(R.id.image_done, 4);
        sViewsWithIds.put(R.id.image_progress, 5);
        sViewsWithIds.put(R.id.voice, 6);
        sViewsWithIds.put(R.id.voice_done, 7);
        sViewsWithIds.put(R.id.voice_progress, 8);
        sViewsWithIds.put(R.id.response, 9);
        sViewsWithIds.put(R.id.response_done, 10);
        sViewsWithIds.put(R.id.response_progress, 11);
    }

    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mRootLayout;

    public VoiceItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private VoiceItemBinding(DataBindingComponent bindingComponent,
                             View root,
                             Object[] bindings) {
        // Slots are passed in the superclass's parameter order: 1 for the parent, 3 to 5 for
        // image, 9 to 11 for response, 2 for the timer, then 6 to 8 for voice. The view in slot 1
        // is cast to LinearLayout, so if it is any other type, construction throws
        // ClassCastException.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.ImageView) bindings[10]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[2]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.TextView) bindings[8]
        );
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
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
