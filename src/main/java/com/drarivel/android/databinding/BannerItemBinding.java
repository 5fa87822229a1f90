/*
 * Exposes the single banner image as a final field. It inflates banner_home_full through
 * DataBindingUtil, which returns the concrete subclass for that layout.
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
 * Views of banner_home_full that callers read; BannerHomeFullBinding finds them in the inflated layout.
 */
public abstract class BannerItemBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView imgBanner;

    /**
     * The subclass passes the mapped ImageView, which is stored once and never replaced.
     */
    protected BannerItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , android.widget.ImageView imgBanner) {
        super(bindingComponent, root, localFieldCount);
        this.imgBanner = imgBanner;
    }

    /**
     * No bindingComponent is given, so DataBindingUtil uses its default. The result type is
     * inferred from the method's return type.
     */
    @NonNull
    public static BannerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil asks the mapper, which builds the concrete class of banner_home_full.
        return DataBindingUtil.inflate(inflater, R.layout.banner_home_full, root, attachToRoot);
    }
}
