/*
 * Exposes the avatar, name and two buttons of one close_chat_item row. It inflates that layout
 * through DataBindingUtil, so the mapper supplies the concrete subclass.
 */
package com.drarivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.drarivel.android.R;

/**
 * Views of close_chat_item that callers read; CloseChatItemBinding finds them in the inflated layout.
 */
public abstract class BonusTaskItemBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView btnChat;
    @NonNull
    public final android.widget.TextView btnDetails;
    @NonNull
    public final android.widget.ImageView imgAvatar;
    @NonNull
    public final android.widget.TextView tvName;

    /**
     * btnChat, btnDetails and tvName are all TextViews. The subclass must pass them in this order,
     * because a swap compiles and binds the wrong view.
     */
    protected BonusTaskItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , android.widget.TextView btnChat
            , android.widget.TextView btnDetails
            , android.widget.ImageView imgAvatar
            , android.widget.TextView tvName) {
        super(bindingComponent, root, localFieldCount);
        this.btnChat = btnChat;
        this.btnDetails = btnDetails;
        this.imgAvatar = imgAvatar;
        this.tvName = tvName;
    }

    /**
     * Uses the default DataBindingComponent. With attachToRoot true, the inflated row is also
     * added to root.
     */
    @NonNull
    public static BonusTaskItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil asks the mapper, which builds the concrete class of close_chat_item.
        return DataBindingUtil.inflate(inflater, R.layout.close_chat_item, root, attachToRoot);
    }
}
