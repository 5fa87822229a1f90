/*
 * Binds the live room layout: mapBindings gathers 35 id'd views and two included layouts, and the
 * private constructor passes them in parameter order to LiveRoomBinding. The included layouts have
 * their own bindings, held as cardItem and callView, and the lifecycle methods fan out to them.
 * invalidateAll marks this binding and both children dirty, and executeBindings clears its own
 * flags and then runs the children's pending passes. hasPendingBindings is true if any of the
 * three is dirty. No variable is accepted, and a field change never triggers a rebind.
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

public class LiveRoomBinding2 extends LiveRoomBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    // Non-zero while bindings are waiting to be executed
    private long mDirtyFlags;

    @NonNull
    private final ConstraintLayout mRoot;

    public LiveRoomBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 38 slots: 0 is the root, 1 and 2 are the included bindings, and 3 to 37 are the id'd
        // views. This matches the size given to IncludedLayouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }

    private LiveRoomBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 2 gives the base class two observed-field slots. Slots 1 and 2 come out
        // of mapBindings as binding objects rather than views, hence the casts to CardItemBinding
        // and IncludeNativeMusicBinding.
        super(bindingComponent, root, 2,
                (android.view.View) bindings[4]
                , (com.opensource.svgaplayer.SVGAImageView) bindings[37]
                , (android.view.View) bindings[31]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
                , (android.widget.LinearLayout) bindings[29]
                , (com.cloud.im.ui.widget.liveinput.IMLiveEmojiPanel) bindings[35]
                , (com.cloud.im.ui.widget.liveinput.IMLiveGiftPanel) bindings[36]
                , (android.widget.LinearLayout) bindings[30]
                , (android.widget.ImageView) bindings[21]
                , (android.widget.ImageView) bindings[16]
                , (android.widget.ImageView) bindings[17]
                , (com.drarivel.android.widget.CircleImageView) bindings[12]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.ImageView) bindings[7]
                , (com.drarivel.android.widget.CircleImageView) bindings[24]
                , (android.widget.ImageView) bindings[25]
                , (com.drarivel.android.databinding.CardItemBinding) bindings[1]
                , (com.drarivel.android.databinding.IncludeNativeMusicBinding) bindings[2]
                , (com.cloud.im.ui.widget.liveinput.IMLiveInputView) bindings[32]
                , (com.cloud.im.ui.widget.livemsg.IMLiveMsgList) bindings[28]
                , (android.widget.RelativeLayout) bindings[34]
                , (androidx.recyclerview.widget.RecyclerView) bindings[14]
                , (androidx.recyclerview.widget.RecyclerView) bindings[27]
                , (com.opensource.svgaplayer.SVGAImageView) bindings[26]
                , (com.opensource.svgaplayer.SVGAImageView) bindings[13]
                , (com.opensource.svgaplayer.SVGAImageView) bindings[33]
                , (com.opensource.svgaplayer.SVGAImageView) bindings[10]
                , (com.opensource.svgaplayer.SVGAImageView) bindings[23]
                , (com.opensource.svgaplayer.SVGAImageView) bindings[11]
                , (android.widget.TextView) bindings[22]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[15]
        );
        this.mDirtyFlags = -1L;
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning false tells callers that the variable id is not part of this layout.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means a change reported for either observed field does not schedule a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Own flags are swapped out under the lock before the children run, so a request that
        // arrives during their passes stays set for the next check.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // executeBindingsOn runs each included binding's pending pass now, in the same pass as the
        // parent, cardItem before callView.
        executeBindingsOn(this.cardItem);
        executeBindingsOn(this.callView);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 is bit 2, one above the two bits for the observed fields. The layouts without
            // fields use 1 for the same purpose.
            this.mDirtyFlags = 4L;
        }
        // The children are invalidated too, so a full rebind of the room also refreshes the views
        // inside the included layouts.
        this.cardItem.invalidateAll();
        this.callView.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Checked outside this binding's lock, because each child holds its own flags; either one
        // being dirty is enough to need a pass.
        if (this.cardItem.hasPendingBindings()) {
            return true;
        }
        if (this.callView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    static {
        // Sized like the bindings array. setIncludes with 0 places both included layouts directly
        // under the root, pairing each tag name with a slot and with the layout resource used to
        // build its binding.
        sIncludes = new ViewDataBinding.IncludedLayouts(38);
        // The two included layouts sit at binding indexes 1 and 2 of the root
        sIncludes.setIncludes(0,
                new String[]{"popup_room_call", "include_native_music"},
                new int[]{1, 2},
                new int[]{R.layout.popup_room_call, R.layout.include_native_music});
        // Ids start at 3 because slots 0 to 2 are taken by the root and the two includes.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_user, 3);
        sViewsWithIds.put(R.id.bg_header, 4);
        sViewsWithIds.put(R.id.tv_name, 5);
        sViewsWithIds.put(R.id.cl_topic, 6);
        sViewsWithIds.put(R.id.img_location, 7);
        sViewsWithIds.put(R.id.tv_topic, 8);
        sViewsWithIds.put(R.id.img_like, 9);
        sViewsWithIds.put(R.id.svg_like, 10);
        sViewsWithIds.put(R.id.svg_sound_monitor_small, 11);
        sViewsWithIds.put(R.id.img_header, 12);
        sViewsWithIds.put(R.id.svg_emoji_small, 13);
        sViewsWithIds.put(R.id.rv_online, 14);
        sViewsWithIds.put(R.id.tv_total_count, 15);
        sViewsWithIds.put(R.id.img_close, 16);
        sViewsWithIds.put(R.id.img_edit, 17);
        sViewsWithIds.put(R.id.tv_gift, 18);
        sViewsWithIds.put(R.id.cl_time, 19);
        sViewsWithIds.put(R.id.tv_time, 20);
        sViewsWithIds.put(R.id.img_add_time, 21);
        sViewsWithIds.put(R.id.tv_contributions, 22);
        sViewsWithIds.put(R.id.svg_sound_monitor, 23);
        sViewsWithIds.put(R.id.img_master, 24);
        sViewsWithIds.put(R.id.img_master_icon, 25);
        sViewsWithIds.put(R.id.svg_emoji, 26);
        sViewsWithIds.put(R.id.rv_seat, 27);
        sViewsWithIds.put(R.id.msgList, 28);
        sViewsWithIds.put(R.id.commonGift, 29);
        sViewsWithIds.put(R.id.globalGift, 30);
        sViewsWithIds.put(R.id.blockView, 31);
        sViewsWithIds.put(R.id.inputView, 32);
        sViewsWithIds.put(R.id.svg_game, 33);
        sViewsWithIds.put(R.id.rl_game, 34);
        sViewsWithIds.put(R.id.emojiPanel, 35);
        sViewsWithIds.put(R.id.giftPanel, 36);
        sViewsWithIds.put(R.id.bigGift, 37);
    }
}
