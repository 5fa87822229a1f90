/*
 * Holds the check icon and name text of item_room_topic_tag and inflates that layout through
 * DataBindingUtil. ItemRoomTopicTagBinding is the subclass that finds both views and passes them
 * to the protected constructor, checkIcon first.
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
 * Views of one room topic tag.
 */
public abstract class ItemTagBinding2 extends ViewDataBinding {

    /**
     * Both view fields are final, so each binding keeps the views it was built with.
     */
    @NonNull
    public final ImageView checkIcon;

    @NonNull
    public final TextView nameText;

    protected ItemTagBinding2(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView checkIcon
        , TextView nameText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.checkIcon = checkIcon;
        this.nameText = nameText;
    }

    @NonNull
    public static ItemTagBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The shorter overload supplies DataBindingUtil's default component; callers that need a
        // specific DataBindingComponent use the four-argument form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemTagBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds while item_room_topic_tag produces a subclass of this class.
        return (ItemTagBinding2) DataBindingUtil.inflate(inflater, R.layout.item_room_topic_tag, root, attachToRoot, bindingComponent);
    }
}
