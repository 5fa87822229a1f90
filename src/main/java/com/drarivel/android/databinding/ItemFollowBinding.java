/*
 * Holds typed references to the four views of a user row layout, item_follow, and inflates that
 * layout through DataBindingUtil. Callers start at a static inflate overload. The short one adds
 * the default DataBindingComponent, and the long one lets DataBindingUtil inflate and bind. The
 * subclass built for item_follow then fills these fields in its constructor.
 */
package com.drarivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.drarivel.android.R;

/**
 * Views of one user row with a chat button.
 */
public abstract class ItemFollowBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imChat;

    @NonNull
    public final ImageView imStatus;

    @NonNull
    public final ImageView imgHead;

    @NonNull
    public final TextView tvContent;

    /**
     * Only subclasses call this. Each view is stored once in a final field, so the binding keeps
     * pointing at the views found when it was built.
     */
    protected ItemFollowBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView imChat
        , ImageView imStatus
        , ImageView imgHead
        , TextView tvContent
    ) {
        super(bindingComponent, root, localFieldCount);
        this.imChat = imChat;
        this.imStatus = imStatus;
        this.imgHead = imgHead;
        this.tvContent = tvContent;
    }

    /**
     * Forwards to the four-argument overload with DataBindingUtil's default component, so both
     * entry points end in the same inflate call.
     */
    @NonNull
    public static ItemFollowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFollowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds while item_follow produces a subclass of this class.
        return (ItemFollowBinding) DataBindingUtil.inflate(inflater, R.layout.item_follow, root, attachToRoot, bindingComponent);
    }
}
