/*
 * Exposes six views of adapter_item_signin as final public fields. A subclass locates them and
 * passes them to the constructor, which stores each one as given. inflate builds the binding for
 * that layout through DataBindingUtil with the default component, since no component parameter is
 * offered.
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
 * Views of adapter_item_signin that callers read; AdapterItemSigninBinding finds them in the inflated layout.
 */
public abstract class ItemSigninBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.FrameLayout cardBg;
    @NonNull
    public final android.widget.ImageView checkMark;
    @NonNull
    public final android.widget.TextView dayNumber;
    @NonNull
    public final android.widget.ImageView giftIcon;
    @NonNull
    public final android.widget.TextView rewardCount;
    @NonNull
    public final android.widget.ImageView rewardIcon;

    /**
     * Parameters run alphabetically by field. A subclass must keep that order because checkMark,
     * giftIcon and rewardIcon are all ImageView and would accept each other's views.
     */
    protected ItemSigninBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , android.widget.FrameLayout cardBg
            , android.widget.ImageView checkMark
            , android.widget.TextView dayNumber
            , android.widget.ImageView giftIcon
            , android.widget.TextView rewardCount
            , android.widget.ImageView rewardIcon) {
        super(bindingComponent, root, localFieldCount);
        this.cardBg = cardBg;
        this.checkMark = checkMark;
        this.dayNumber = dayNumber;
        this.giftIcon = giftIcon;
        this.rewardCount = rewardCount;
        this.rewardIcon = rewardIcon;
    }

    /**
     * DataBindingUtil.inflate is generic, so the cast to ItemSigninBinding is implicit. A binding
     * of another class for this layout would throw ClassCastException at this return.
     */
    @NonNull
    public static ItemSigninBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil asks the mapper, which builds the concrete class of adapter_item_signin.
        return DataBindingUtil.inflate(inflater, R.layout.adapter_item_signin, root, attachToRoot);
    }
}
