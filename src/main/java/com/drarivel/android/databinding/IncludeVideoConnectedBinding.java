/*
 * Gives typed access to the twelve id-bearing views of the connected video call layout, and runs
 * the binding lifecycle for a layout that declares no variables. The public constructor has
 * mapBindings walk the inflated tree and fill an array using the id-to-slot table from the static
 * block. The private constructor then casts each slot into a final field. A single flag word
 * tracks pending work: invalidateAll sets it and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is non-zero.
 */
package com.drarivel.android.databinding;

import android.util.SparseIntArray;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.drarivel.android.R;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Views of a connected video call.
 */
public class IncludeVideoConnectedBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Gives each view id its slot in the array that mapBindings fills. Slot 0 holds the root
        // view, so the numbering starts at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.remote_view, 1);
        sViewsWithIds.put(R.id.avatar, 2);
        sViewsWithIds.put(R.id.name_text, 3);
        sViewsWithIds.put(R.id.flag_image, 4);
        sViewsWithIds.put(R.id.country_text, 5);
        sViewsWithIds.put(R.id.timer_text, 6);
        sViewsWithIds.put(R.id.reciprocal_container, 7);
        sViewsWithIds.put(R.id.reciprocal_svga, 8);
        sViewsWithIds.put(R.id.gift_button, 9);
        sViewsWithIds.put(R.id.mute_button, 10);
        sViewsWithIds.put(R.id.switch_button, 11);
        sViewsWithIds.put(R.id.reject_button, 12);
    }

    @NonNull
    public final ImageView avatar;
    @NonNull
    public final TextView countryText;
    @NonNull
    public final ImageView flagImage;
    @NonNull
    public final ImageView giftButton;
    @NonNull
    public final ImageView muteButton;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final LinearLayout reciprocalContainer;
    @NonNull
    public final SVGAImageView reciprocalSvga;
    @NonNull
    public final ImageView rejectButton;
    @NonNull
    public final TextureView remoteView;
    @NonNull
    public final ImageView switchButton;
    @NonNull
    public final TextView timerText;

    // non-zero while a rebind is pending
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mRootView;

    public IncludeVideoConnectedBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 13 is the twelve mapped ids plus slot 0 for the root. It must stay one more
        // than the highest index in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private IncludeVideoConnectedBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Each cast throws ClassCastException if the layout changes the view type at that slot.
        // For example, remote_view in slot 1 must stay a TextureView.
        this.avatar = (ImageView) bindings[2];
        this.countryText = (TextView) bindings[5];
        this.flagImage = (ImageView) bindings[4];
        this.giftButton = (ImageView) bindings[9];
        this.muteButton = (ImageView) bindings[10];
        this.nameText = (TextView) bindings[3];
        this.reciprocalContainer = (LinearLayout) bindings[7];
        this.reciprocalSvga = (SVGAImageView) bindings[8];
        this.rejectButton = (ImageView) bindings[12];
        this.remoteView = (TextureView) bindings[1];
        this.switchButton = (ImageView) bindings[11];
        this.timerText = (TextView) bindings[6];
        this.mRootView = (ConstraintLayout) bindings[0];
        // Clears the root's plain tag once mapping is done. setRootTag then records this binding
        // on the root view so the binding can be found from that view.
        this.mRootView.setTag(null);
        setRootTag(root);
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
        synchronized (this) {
            // Only resets the flag. With no variables or expressions there are no view properties
            // to write, so views keep whatever values callers set on them directly.
            mDirtyFlags = 0;
        }
    }
}
