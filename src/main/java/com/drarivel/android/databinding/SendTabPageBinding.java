/*
 * Binds the tabbed send page layout. mapBindings fills a seven-slot array with the root
 * ConstraintLayout at 0 and the six id-listed views at 1 to 6. The constructor hands those six
 * views to AbstractSendTabPageBinding in its parameter order. The layout has no variables or
 * observed fields, so binding work is only dirty-flag bookkeeping: invalidateAll sets the flag and
 * requests a rebind, executeBindings clears it, and hasPendingBindings reports whether it is set.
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

public class SendTabPageBinding extends AbstractSendTabPageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The slot numbers here are the indexes the constructor reads; for example, R.id.send maps
        // to 6 and is read back as bindings[6] for sendButton.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.v_bg, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.view, 3);
        sViewsWithIds.put(R.id.tabLayout, 4);
        sViewsWithIds.put(R.id.viewpager, 5);
        sViewsWithIds.put(R.id.send, 6);
    }

    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mRootLayout;

    public SendTabPageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private SendTabPageBinding(DataBindingComponent bindingComponent,
                               View root,
                               Object[] bindings) {
        // localFieldCount is 0 because nothing is observed. Views are passed by superclass
        // position, not slot order: slot 6 comes first because sendButton is the first view
        // parameter.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[6]
                , (com.flyco.tablayout.CommonTabLayout) bindings[4]
                , (android.widget.TextView) bindings[2]
                , (android.view.View) bindings[1]
                , (android.view.View) bindings[3]
                , (androidx.viewpager.widget.ViewPager) bindings[5]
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
        // Reads under the same lock the writers use, so a flag change made on another thread is
        // seen consistently.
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
