/*
 * Maps an inflated exchange layout with fourteen id'd views onto the typed fields of
 * ExchangeBaseBinding. mapBindings finds the views once and the private constructor passes them
 * up. invalidateAll raises a single dirty bit and asks for a rebind, executeBindings clears it,
 * and hasPendingBindings reports it. Since the layout has no variables, a pass changes no view.
 */
package com.drarivel.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.drarivel.android.R;

public class ExchangeBinding extends ExchangeBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    // Non-zero while bindings are waiting to be executed
    private long mDirtyFlags;

    @NonNull
    private final ConstraintLayout mRoot;

    public ExchangeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fifteen slots: slot 0 is the root ConstraintLayout, and slots 1 to 14 come from the ids
        // registered in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private ExchangeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order here is the base constructor's parameter order, so the slot numbers jump. For
        // example, slot 13 comes first as the CardView, and slots 1 and 4 come last as plain
        // views. A wrong slot only raises ClassCastException when the cast type differs from the
        // view's real type.
        super(bindingComponent, root, 0
                , (CardView) bindings[13]

                , (ConstraintLayout) bindings[5]
                , (ConstraintLayout) bindings[3]
                , (ImageView) bindings[7]
                , (ImageView) bindings[6]
                , (ImageView) bindings[14]
                , (RecyclerView) bindings[12]
                , (TextView) bindings[11]
                , (TextView) bindings[2]
                , (TextView) bindings[8]
                , (TextView) bindings[10]
                , (TextView) bindings[9]
                , (View) bindings[1]
                , (View) bindings[4]

        );
        this.mDirtyFlags = -1L;
        // The cast assumes the layout's outermost view is a ConstraintLayout.
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.setRootTag(root);
        // Setting the dirty bit here means the first scheduled pass after construction runs.
        this.invalidateAll();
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
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // requestRebind schedules a later pass, which ends in executeBindings clearing the bit set
        // just above.
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from invalidateAll until executeBindings swaps the flags back to zero.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    static {
        sIncludes = null;

        // Keys are view ids, and values are slot indexes in the array that mapBindings returns.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.v_bg, 1);
        sViewsWithIds.put(R.id.tv_exchange, 2);
        sViewsWithIds.put(R.id.cl_parent, 3);
        sViewsWithIds.put(R.id.v_line, 4);
        sViewsWithIds.put(R.id.cl_exchange, 5);
        sViewsWithIds.put(R.id.img_exchange, 6);
        sViewsWithIds.put(R.id.img_arrow, 7);
        sViewsWithIds.put(R.id.tv_form, 8);
        sViewsWithIds.put(R.id.tv_to, 9);
        sViewsWithIds.put(R.id.tv_gems, 10);
        sViewsWithIds.put(R.id.tv_diamonds, 11);
        sViewsWithIds.put(R.id.recycler, 12);
        sViewsWithIds.put(R.id.card_game_banner, 13);
        sViewsWithIds.put(R.id.img_game_banner, 14);
    }
}
