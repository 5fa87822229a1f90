/*
 * Declares the nine views of the invite dialog as public final fields so callers reach them
 * without lookups. A concrete subclass inflates the layout, picks each view from its mapped array
 * and passes them into the protected constructor in a fixed order. This class only stores them and
 * forwards the field count to ViewDataBinding.
 */
package com.drarivel.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the dialog that invites the user into an audio room.
 */
public abstract class ImInviteDialogBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imgAvatar;

    @NonNull
    public final ImageView imgClose;

    @NonNull
    public final ImageView imgRoomAvatar;

    @NonNull
    public final ImageView imgRoomBg;

    @NonNull
    public final ImageView imgRoomCover;

    @NonNull
    public final TextView tvEnter;

    @NonNull
    public final TextView tvInviteContent;

    @NonNull
    public final TextView tvNickname;

    @NonNull
    public final TextView tvScore;

    /**
     * The parameters are positional, so a subclass must pass each view in exactly this order; two
     * views of the same type swapped by mistake would still compile.
     */
    protected ImInviteDialogBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView imgAvatar
        , ImageView imgClose
        , ImageView imgRoomAvatar
        , ImageView imgRoomBg
        , ImageView imgRoomCover
        , TextView tvEnter
        , TextView tvInviteContent
        , TextView tvNickname
        , TextView tvScore
    ) {
        // ImInviteDialogBinding2 passes 0 here, since the layout observes no fields.
        super(bindingComponent, root, localFieldCount);
        this.imgAvatar = imgAvatar;
        this.imgClose = imgClose;
        this.imgRoomAvatar = imgRoomAvatar;
        this.imgRoomBg = imgRoomBg;
        this.imgRoomCover = imgRoomCover;
        this.tvEnter = tvEnter;
        this.tvInviteContent = tvInviteContent;
        this.tvNickname = tvNickname;
        this.tvScore = tvScore;
    }
}
