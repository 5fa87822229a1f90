/*
 * Binds a progress screen of 42 identified views, rooted in a ConstraintLayout, to the typed
 * fields of PhotosActivityBinding. The static table gives each id an array slot, mapBindings fills
 * a 43-slot array from the inflated tree, and the private constructor casts the slots into the
 * superclass parameters in that class's order. Besides the header and the two buttons, the views
 * form nine repeating rows, each with a container, an icon, a progress bar and an update image. No
 * variables or observed fields exist, so the bind cycle only sets and clears a dirty flag under a
 * lock.
 */
package com.drarivel.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.drarivel.android.R;

public class DownloadProgressBindingImpl extends PhotosActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 1 to 4 hold the progress strip, the back image, the title and the text. From slot
        // 5 on, row k (0 for home, then 1 to 8) uses slots 4k+5 to 4k+8 for its container, icon,
        // progress bar and update image; for k = 3, rl_img3 is 17 and img_update_3 is 20. The two
        // buttons take 41 and 42.
        sViewsWithIds.put(R.id.ll_progress, 1);
        sViewsWithIds.put(R.id.img_back, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.tv_text, 4);
        sViewsWithIds.put(R.id.rl_img_home, 5);
        sViewsWithIds.put(R.id.img_icon, 6);
        sViewsWithIds.put(R.id.progress_0, 7);
        sViewsWithIds.put(R.id.img_update_0, 8);
        sViewsWithIds.put(R.id.rl_img1, 9);
        sViewsWithIds.put(R.id.img_icon_1, 10);
        sViewsWithIds.put(R.id.progress_1, 11);
        sViewsWithIds.put(R.id.img_update_1, 12);
        sViewsWithIds.put(R.id.rl_img2, 13);
        sViewsWithIds.put(R.id.img_icon_2, 14);
        sViewsWithIds.put(R.id.progress_2, 15);
        sViewsWithIds.put(R.id.img_update_2, 16);
        sViewsWithIds.put(R.id.rl_img3, 17);
        sViewsWithIds.put(R.id.img_icon_3, 18);
        sViewsWithIds.put(R.id.progress_3, 19);
        sViewsWithIds.put(R.id.img_update_3, 20);
        sViewsWithIds.put(R.id.rl_img4, 21);
        sViewsWithIds.put(R.id.img_icon_4, 22);
        sViewsWithIds.put(R.id.progress_4, 23);
        sViewsWithIds.put(R.id.img_update_4, 24);
        sViewsWithIds.put(R.id.rl_img5, 25);
        sViewsWithIds.put(R.id.img_icon_5, 26);
        sViewsWithIds.put(R.id.progress_5, 27);
        sViewsWithIds.put(R.id.img_update_5, 28);
        sViewsWithIds.put(R.id.rl_img6, 29);
        sViewsWithIds.put(R.id.img_icon_6, 30);
        sViewsWithIds.put(R.id.progress_6, 31);
        sViewsWithIds.put(R.id.img_update_6, 32);
        sViewsWithIds.put(R.id.rl_img7, 33);
        sViewsWithIds.put(R.id.img_icon_7, 34);
        sViewsWithIds.put(R.id.progress_7, 35);
        sViewsWithIds.put(R.id.img_update_7, 36);
        sViewsWithIds.put(R.id.rl_img8, 37);
        sViewsWithIds.put(R.id.img_icon_8, 38);
        sViewsWithIds.put(R.id.progress_8, 39);
        sViewsWithIds.put(R.id.img_update_8, 40);
        sViewsWithIds.put(R.id.tv_continue_btn, 41);
        sViewsWithIds.put(R.id.tv_skip_btn, 42);
    }
    // views
    @NonNull
    private final ConstraintLayout mRootView;

    public DownloadProgressBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 43 is the root in slot 0 plus the 42 ids, and it must grow with any new put.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 43, sIncludes, sViewsWithIds));
    }
    private DownloadProgressBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments go by type group in the superclass order, not by slot: first the back image,
        // then the nine icons from slot 6 up in steps of four, the nine update images from 8, the
        // LinearLayout, and the nine progress bars from 7. Next come rows 1 to 8 followed by the
        // home row from slot 5, then both buttons, then tv_text before tv_title. A cast that
        // doesn't match the view in the layout throws ClassCastException here.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (ImageView) bindings[6]
            , (ImageView) bindings[10]
            , (ImageView) bindings[14]
            , (ImageView) bindings[18]
            , (ImageView) bindings[22]
            , (ImageView) bindings[26]
            , (ImageView) bindings[30]
            , (ImageView) bindings[34]
            , (ImageView) bindings[38]
            , (ImageView) bindings[8]
            , (ImageView) bindings[12]
            , (ImageView) bindings[16]
            , (ImageView) bindings[20]
            , (ImageView) bindings[24]
            , (ImageView) bindings[28]
            , (ImageView) bindings[32]
            , (ImageView) bindings[36]
            , (ImageView) bindings[40]
            , (LinearLayout) bindings[1]
            , (ProgressBar) bindings[7]
            , (ProgressBar) bindings[11]
            , (ProgressBar) bindings[15]
            , (ProgressBar) bindings[19]
            , (ProgressBar) bindings[23]
            , (ProgressBar) bindings[27]
            , (ProgressBar) bindings[31]
            , (ProgressBar) bindings[35]
            , (ProgressBar) bindings[39]
            , (RelativeLayout) bindings[9]
            , (RelativeLayout) bindings[13]
            , (RelativeLayout) bindings[17]
            , (RelativeLayout) bindings[21]
            , (RelativeLayout) bindings[25]
            , (RelativeLayout) bindings[29]
            , (RelativeLayout) bindings[33]
            , (RelativeLayout) bindings[37]
            , (RelativeLayout) bindings[5]
            , (TextView) bindings[41]
            , (TextView) bindings[42]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            );
        this.mRootView = (ConstraintLayout) bindings[0];
        // The root's plain tag is cleared once mapping is done, and setRootTag then ties the root
        // view to this binding.
        this.mRootView.setTag(null);
        setRootTag(root);
        // Starting dirty means hasPendingBindings returns true until the first executeBindings
        // run.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the same lock that invalidateAll uses means a concurrent invalidate
            // either lands before the read or leaves its flag set afterwards. No view property is
            // set, since nothing is bound.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
