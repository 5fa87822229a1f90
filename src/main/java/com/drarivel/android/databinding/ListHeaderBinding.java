/*
 * Holds the views of the header_like layout above a like list: two recyclers, the sections that
 * hold them, and the count text views. Callers get an instance from one of two inflate methods.
 * The three-argument form passes DataBindingUtil's default component to the four-argument form,
 * which does the work through DataBindingUtil.
 */
package com.drarivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.drarivel.android.R;

/**
 * Views of the header above the like list: who saw me, and the likes with gifts.
 */
public abstract class ListHeaderBinding extends ViewDataBinding {

    /**
     * Like every field here, this is final and non-null and is set once per inflation by the
     * subclass constructor.
     */
    @NonNull
    public final RecyclerView giftRecycler;

    @NonNull
    public final LinearLayout giftSection;

    @NonNull
    public final RecyclerView horizontalRecycler;

    @NonNull
    public final TextView likeCountText;

    @NonNull
    public final LinearLayout seeMeContainer;

    @NonNull
    public final TextView seeMeCountText;

    @NonNull
    public final LinearLayout seeMeSection;

    @NonNull
    public final TextView seeMeTotalText;

    /**
     * Arguments are stored in parameter order. Swapping two of the same type, such as the two
     * recyclers, the three LinearLayouts or the three text views, would compile and bind the wrong
     * view.
     */
    protected ListHeaderBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , RecyclerView giftRecycler
        , LinearLayout giftSection
        , RecyclerView horizontalRecycler
        , TextView likeCountText
        , LinearLayout seeMeContainer
        , TextView seeMeCountText
        , LinearLayout seeMeSection
        , TextView seeMeTotalText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.giftRecycler = giftRecycler;
        this.giftSection = giftSection;
        this.horizontalRecycler = horizontalRecycler;
        this.likeCountText = likeCountText;
        this.seeMeContainer = seeMeContainer;
        this.seeMeCountText = seeMeCountText;
        this.seeMeSection = seeMeSection;
        this.seeMeTotalText = seeMeTotalText;
    }

    /**
     * The default component is null unless the app has set one with
     * DataBindingUtil.setDefaultComponent.
     */
    @NonNull
    public static ListHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * When attachToRoot is false, root is used only for layout parameters. When it is true, the
     * inflated view is also added to root.
     */
    @NonNull
    public static ListHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds while header_like produces a subclass of this class.
        return (ListHeaderBinding) DataBindingUtil.inflate(inflater, R.layout.header_like, root, attachToRoot, bindingComponent);
    }
}
