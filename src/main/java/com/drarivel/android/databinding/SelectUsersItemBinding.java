/*
 * Holds the three views of a selectable user row, a check icon, a head image and a name text, as
 * public final fields so callers reach them without lookups. The static inflate methods build the
 * row from item_select_users through DataBindingUtil, which picks the concrete binding class for
 * that layout and passes the found views into the protected constructor.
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
 * Views of one selectable user row.
 */
public abstract class SelectUsersItemBinding extends ViewDataBinding {

    @NonNull
    public final ImageView checkIcon;

    @NonNull
    public final ImageView headImage;

    @NonNull
    public final TextView nameText;

    /**
     * Only a subclass calls this, once it has located the views. localFieldCount goes straight to
     * ViewDataBinding. The fields are final, so the same view objects serve the row for the
     * binding's whole life.
     */
    protected SelectUsersItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView checkIcon
        , ImageView headImage
        , TextView nameText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.checkIcon = checkIcon;
        this.headImage = headImage;
        this.nameText = nameText;
    }

    @NonNull
    public static SelectUsersItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the component stored through DataBindingUtil.setDefaultComponent, which is null
        // when none was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With a non-null root and attachToRoot false, root only supplies layout parameters. Either
     * way, getRoot() on the returned binding is the row itself.
     */
    @NonNull
    public static SelectUsersItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds while item_select_users produces a subclass of this class.
        return (SelectUsersItemBinding) DataBindingUtil.inflate(inflater, R.layout.item_select_users, root, attachToRoot, bindingComponent);
    }
}
