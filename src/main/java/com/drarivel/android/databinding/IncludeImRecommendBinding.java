/*
 * Binds the recommend row and keeps its four child views as public fields itself, with no abstract
 * parent in between. mapBindings fills five slots from sViewsWithIds: refresh_button 1,
 * refresh_icon 2, recycler_view 3, empty_view 4, and the LinearLayout root 0. The constructor
 * casts each slot into its field. After that the binding only runs the single-bit rebind cycle,
 * where executeBindings clears the flag and writes nothing.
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
import androidx.recyclerview.widget.RecyclerView;

import com.drarivel.android.R;

/**
 * Views of the active users row above the conversations.
 */
public class IncludeImRecommendBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // The slot numbers here must agree with the indexes cast in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.refresh_button, 1);
        sViewsWithIds.put(R.id.refresh_icon, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
        sViewsWithIds.put(R.id.empty_view, 4);
    }

    /**
     * Filled from slot 4, so it is non-null only if the layout has a view with id empty_view.
     */
    @NonNull
    public final TextView emptyView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final LinearLayout refreshButton;
    @NonNull
    public final ImageView refreshIcon;

    // non-zero while a rebind is pending
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mRootView;

    public IncludeImRecommendBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 = root plus four mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private IncludeImRecommendBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Trace: empty_view was mapped to 4, so bindings[4] becomes emptyView; refresh_button at 1
        // becomes refreshButton, a LinearLayout like the root.
        this.emptyView = (TextView) bindings[4];
        this.recyclerView = (RecyclerView) bindings[3];
        this.refreshButton = (LinearLayout) bindings[1];
        this.refreshIcon = (ImageView) bindings[2];
        // Slot 0 always holds the root, whatever the table says.
        this.mRootView = (LinearLayout) bindings[0];
        this.mRootView.setTag(null);
        setRootTag(root);
        // invalidateAll runs only once every field is set, so a scheduled rebind never meets an
        // unset field.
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
        // Clearing the flag is the whole rebind because no view takes a bound value.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
