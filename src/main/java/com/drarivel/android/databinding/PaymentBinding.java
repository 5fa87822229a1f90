/*
 * Binds a ConstraintLayout-rooted layout's fifteen id'd views onto the fields declared by
 * ContentLayoutBinding. mapBindings fills a 16-slot array, with slot 0 being the root, and the
 * private constructor casts the other slots and passes them by position. The field a view lands in
 * does not follow its id, so check the constructor mapping before changing either side. No
 * variables or observed fields exist, so binding only clears the dirty flag.
 */
package com.drarivel.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.drarivel.android.R;
import com.opensource.svgaplayer.SVGAImageView;

public class PaymentBinding extends ContentLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 1 to 15 must stay in step with the array indexes the constructor reads, and the 16
        // passed to mapBindings below must exceed the largest slot.
        sViewsWithIds = new SparseIntArray();
        PaymentBinding.sViewsWithIds.put(R.id.v_bg, 1);
        PaymentBinding.sViewsWithIds.put(R.id.v_top_bg, 2);
        PaymentBinding.sViewsWithIds.put(R.id.tv_title, 3);
        PaymentBinding.sViewsWithIds.put(R.id.tv_center, 4);
        PaymentBinding.sViewsWithIds.put(R.id.cl_time, 5);
        PaymentBinding.sViewsWithIds.put(R.id.svg_time, 6);
        PaymentBinding.sViewsWithIds.put(R.id.tv_time, 7);
        PaymentBinding.sViewsWithIds.put(R.id.recycler_view, 8);
        PaymentBinding.sViewsWithIds.put(R.id.cl_payment_method, 9);
        PaymentBinding.sViewsWithIds.put(R.id.tv_payment_title, 10);
        PaymentBinding.sViewsWithIds.put(R.id.ll_payment, 11);
        PaymentBinding.sViewsWithIds.put(R.id.img_payment, 12);
        PaymentBinding.sViewsWithIds.put(R.id.img_jump, 13);
        PaymentBinding.sViewsWithIds.put(R.id.tv_continue, 14);
        PaymentBinding.sViewsWithIds.put(R.id.img_close, 15);
    }

    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mRoot;

    public PaymentBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, PaymentBinding.sIncludes, PaymentBinding.sViewsWithIds));
    }

    private PaymentBinding(final DataBindingComponent bindingComponent, final View root, final Object[] array) {
        // The resulting fields are: rootContainer gets cl_payment_method, secondaryContainer
        // cl_time, topImage img_close, leftImage img_jump, rightImage img_payment, buttonLayout
        // ll_payment, recyclerView recycler_view, svgaImage svg_time, titleText tv_center,
        // subtitleText tv_continue, timeText tv_payment_title, centerText tv_time, bottomText
        // tv_title, dividerView v_bg and closeImage v_top_bg. Each cast must match the view's real
        // class in the layout, or construction fails with ClassCastException; for example v_top_bg
        // must be an ImageView.
        super(bindingComponent, root, 0, (ConstraintLayout) array[9], (ConstraintLayout) array[5], (ImageView) array[15], (ImageView) array[13], (ImageView) array[12], (LinearLayout) array[11], (RecyclerView) array[8], (SVGAImageView) array[6], (TextView) array[4], (TextView) array[14], (TextView) array[10], (TextView) array[7], (TextView) array[3], (View) array[1], (ImageView) array[2]);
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
