/*
 * Maps feedback_activity's inflated views into the fields of ActivityFeedbackBinding. Twenty-one
 * ids get slots 1 to 21, mapBindings fills a twenty-two-slot array with the root LinearLayout at
 * slot 0, and the private constructor passes the slots to the parent grouped by view type. The
 * three id groups ending in home, 1 and 2 each contribute a RelativeLayout, two ImageViews and a
 * ProgressBar. Binding work is limited to the dirty flag, because the layout declares no variables
 * and observes no fields.
 */
package com.drarivel.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.drarivel.android.R;

/**
 * Binds feedback_activity.
 */
public class FeedbackActivityBinding extends ActivityFeedbackBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_back, 1);
        sViewsWithIds.put(R.id.layout_type, 2);
        sViewsWithIds.put(R.id.tv_type, 3);
        sViewsWithIds.put(R.id.img_arrow, 4);
        sViewsWithIds.put(R.id.et_content, 5);
        sViewsWithIds.put(R.id.tv_count, 6);
        sViewsWithIds.put(R.id.et_email, 7);
        sViewsWithIds.put(R.id.tv_email_hint, 8);
        // Each group takes four consecutive slots in the same order: container, photo, state,
        // progress. Home uses slots 9 to 12, group 1 uses 13 to 16 and group 2 uses 17 to 20.
        sViewsWithIds.put(R.id.rl_img_home, 9);
        sViewsWithIds.put(R.id.iv_photo_home, 10);
        sViewsWithIds.put(R.id.iv_state_home, 11);
        sViewsWithIds.put(R.id.pb_home, 12);
        sViewsWithIds.put(R.id.rl_img1, 13);
        sViewsWithIds.put(R.id.iv_photo1, 14);
        sViewsWithIds.put(R.id.iv_state1, 15);
        sViewsWithIds.put(R.id.pb1, 16);
        sViewsWithIds.put(R.id.rl_img2, 17);
        sViewsWithIds.put(R.id.iv_photo2, 18);
        sViewsWithIds.put(R.id.iv_state2, 19);
        sViewsWithIds.put(R.id.pb2, 20);
        sViewsWithIds.put(R.id.tv_submit, 21);
    }

    // non-zero while a rebind is pending
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mRootView;

    public FeedbackActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twenty-two is the twenty-one ids plus root slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    private FeedbackActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter types, not slot numbers: both EditTexts come
        // first (slots 5 and 7), then eight ImageViews, and so on. For example, iv_photo_home from
        // slot 10 is the seventh argument. A swap between two views of the same type still
        // compiles, so changes here must be checked against the parent's parameter list.
        super(bindingComponent, root, 0
            , (EditText) bindings[5]
            , (EditText) bindings[7]
            , (ImageView) bindings[4]
            , (ImageView) bindings[1]
            , (ImageView) bindings[14]
            , (ImageView) bindings[18]
            , (ImageView) bindings[10]
            , (ImageView) bindings[15]
            , (ImageView) bindings[19]
            , (ImageView) bindings[11]
            , (LinearLayout) bindings[2]
            , (ProgressBar) bindings[16]
            , (ProgressBar) bindings[20]
            , (ProgressBar) bindings[12]
            , (RelativeLayout) bindings[13]
            , (RelativeLayout) bindings[17]
            , (RelativeLayout) bindings[9]
            , (TextView) bindings[6]
            , (TextView) bindings[8]
            , (TextView) bindings[21]
            , (TextView) bindings[3]
        );
        this.mRootView = (LinearLayout) bindings[0];
        // Clears the root's tag once mapping has read it, before setRootTag stores this binding on
        // the root.
        this.mRootView.setTag(null);
        setRootTag(root);
        // Narrows the initial -1 flag to 0x1 and requests the first rebind.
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
        // synchronized pairs with invalidateAll and hasPendingBindings, so the long flag is never
        // read while half written.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
