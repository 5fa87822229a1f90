/*
 * Builds the binding for a call screen whose root holds three included sub-layouts and a
 * background image. mapBindings fills a five-slot array: slot 0 is the root ConstraintLayout,
 * slots 1 to 3 the child bindings of the includes, and slot 4 the ImageView. Each life-cycle call
 * is passed on to the children, so invalidateAll, hasPendingBindings and executeBindings treat the
 * parent and all three includes as one unit.
 */
package com.drarivel.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.drarivel.android.R;

/**
 * Binding of activity_audio_call, built by the mapper and read by its screen; the layout has no variables.
 */
public class ActivityAudioCallBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Included layouts are direct children of the root (slot 0) and take slots 1 to 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // The three arrays are parallel: the i-th tag, slot and layout resource describe one
        // include, so include_voice_connected goes to slot 2 and becomes layoutConnected. The
        // first argument, 0, says that these includes sit inside the view in slot 0.
        sIncludes.setIncludes(0,
                new String[] {"include_video_calling", "include_voice_connected", "include_video_passive_calling"},
                new int[] {1, 2, 3},
                new int[] {R.layout.include_video_calling, R.layout.include_voice_connected, R.layout.include_video_passive_calling});
        sViewsWithIds = new SparseIntArray();
        // Only the background needs an id lookup, because the includes are found through
        // sIncludes.
        sViewsWithIds.put(R.id.iv_background, 4);
    }

    @NonNull
    public final android.widget.ImageView ivBackground;
    @NonNull
    public final com.drarivel.android.databinding.IncludeVideoCallingBinding layoutCalling;
    @NonNull
    public final com.drarivel.android.databinding.IncludeVoiceConnectedBinding layoutConnected;
    @NonNull
    public final com.drarivel.android.databinding.IncludeVideoPassiveCallingBinding layoutIncoming;

    // non-zero while a rebind is pending
    private long mDirtyFlags = -1L;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityAudioCallBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root, three includes and the background, the same count that sizes
        // IncludedLayouts above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActivityAudioCallBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.ivBackground = (android.widget.ImageView) bindings[4];
        this.layoutCalling = (com.drarivel.android.databinding.IncludeVideoCallingBinding) bindings[1];
        this.layoutConnected = (com.drarivel.android.databinding.IncludeVoiceConnectedBinding) bindings[2];
        this.layoutIncoming = (com.drarivel.android.databinding.IncludeVideoPassiveCallingBinding) bindings[3];
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setContainedBinding makes this binding the parent of each child, so a child's rebind
        // requests are routed through this binding and run within its pass.
        setContainedBinding(this.layoutCalling);
        setContainedBinding(this.layoutConnected);
        setContainedBinding(this.layoutIncoming);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // The children are invalidated too, since this binding's own flag alone would not refresh
        // the views inside the includes.
        layoutCalling.invalidateAll();
        layoutConnected.invalidateAll();
        layoutIncoming.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The parent counts as pending while any child is pending, even when its own flag is zero.
        if (layoutCalling.hasPendingBindings()) {
            return true;
        }
        if (layoutConnected.hasPendingBindings()) {
            return true;
        }
        if (layoutIncoming.hasPendingBindings()) {
            return true;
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
        // executeBindingsOn runs each child's pending work right away within this pass, in the
        // order calling, connected, incoming.
        executeBindingsOn(layoutCalling);
        executeBindingsOn(layoutConnected);
        executeBindingsOn(layoutIncoming);
    }
}
