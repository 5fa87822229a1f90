/*
 * Exposes one announcement row's content, image, time and title views as public final fields. A
 * static inflate returns this abstract type, while the mapper supplies AnnouncementItemBinding2 as
 * the concrete object.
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
 * Views of announcement_item that callers read; AnnouncementItemBinding2 finds them in the inflated layout.
 */
public abstract class AnnouncementItemBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView content;
    @NonNull
    public final android.widget.ImageView image;
    @NonNull
    public final android.widget.TextView time;
    @NonNull
    public final android.widget.TextView title;

    /**
     * The fields are filled once, in id-slot order, from views the subclass has already found and
     * cast.
     */
    protected AnnouncementItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , android.widget.TextView content
            , android.widget.ImageView image
            , android.widget.TextView time
            , android.widget.TextView title) {
        super(bindingComponent, root, localFieldCount);
        this.content = content;
        this.image = image;
        this.time = time;
        this.title = title;
    }

    /**
     * With attachToRoot false, the row is built against root's layout params but not added to it,
     * which is the usual form for list holders.
     */
    @NonNull
    public static AnnouncementItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil asks the mapper, which builds the concrete class of announcement_item.
        return DataBindingUtil.inflate(inflater, R.layout.announcement_item, root, attachToRoot);
    }
}
