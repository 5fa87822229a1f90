/*
 * Binds im_invite_dialog by asking mapBindings to collect the root and nine id-tagged views into a
 * ten-slot array. The private constructor then hands each view to the ImInviteDialogBinding
 * constructor by slot. The static sViewsWithIds table is the only link between a view id and its
 * slot, so the table and the indexes in the constructor must change together. After construction,
 * the dirty-flag methods run the usual rebind cycle. That cycle only clears the flag, because the
 * layout binds no variables.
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
 * Binds im_invite_dialog.
 */
public class ImInviteDialogBinding2 extends ImInviteDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots start at 1 because mapBindings always places the root in slot 0; the ids fill 1 to
        // 9 with no gaps.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_close, 1);
        sViewsWithIds.put(R.id.img_avatar, 2);
        sViewsWithIds.put(R.id.tv_nickname, 3);
        sViewsWithIds.put(R.id.tv_invite_content, 4);
        sViewsWithIds.put(R.id.img_room_bg, 5);
        sViewsWithIds.put(R.id.img_room_cover, 6);
        sViewsWithIds.put(R.id.img_room_avatar, 7);
        sViewsWithIds.put(R.id.tv_score, 8);
        sViewsWithIds.put(R.id.tv_enter, 9);
    }

    // non-zero while a rebind is pending
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mRootView;

    public ImInviteDialogBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 = root plus the nine mapped views; a smaller count would leave the highest slots out
        // of the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ImInviteDialogBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order: img_avatar was put at
        // slot 2, so bindings[2] goes first as imgAvatar, and tv_score at slot 8 goes last as
        // tvScore.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (ImageView) bindings[1]
            , (ImageView) bindings[7]
            , (ImageView) bindings[5]
            , (ImageView) bindings[6]
            , (TextView) bindings[9]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[8]
        );
        // The root is stored here as well as in the parent, because this class keeps its own typed
        // reference to it.
        this.mRootView = (LinearLayout) bindings[0];
        this.mRootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks the one pending bit and schedules executeBindings, which resets it to 0.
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
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
