/*
 * Holds the dot-indicator LinearLayout and the banner ViewPager of a header item, and offers
 * static factories that inflate it. Both inflate overloads go through DataBindingUtil with the
 * voice_head_item layout. The binding DataBindingUtil creates for that layout is returned cast to
 * this abstract type.
 */
package com.drarivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.drarivel.android.R;

public abstract class AbstractVoiceHeadItemBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout dotLayout;
    @NonNull
    public final ViewPager bannerPager;

    protected AbstractVoiceHeadItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , android.widget.LinearLayout dotLayout
            , androidx.viewpager.widget.ViewPager bannerPager
    ) {
        super(bindingComponent, root, localFieldCount);
        this.dotLayout = dotLayout;
        this.bannerPager = bannerPager;
    }

    @NonNull
    public static AbstractVoiceHeadItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default component held by DataBindingUtil, which is null unless
        // one has been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AbstractVoiceHeadItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast throws ClassCastException if the binding DataBindingUtil builds for this layout
        // is not a subtype of this class.
        return (AbstractVoiceHeadItemBinding) DataBindingUtil.inflate(inflater, R.layout.voice_head_item, root, attachToRoot, bindingComponent);
    }

}
