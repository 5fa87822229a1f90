/*
 * Declares the eight view fields shared by bindings of the anchor card layout, and gives static
 * inflate methods that return them under this base type. A subclass supplies the views through the
 * protected constructor, which stores them as final fields. Both inflate overloads end up in
 * DataBindingUtil.inflate with item_anchor_plaza_layout.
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
 * Views of one anchor card.
 */
public abstract class ItemAnchorBinding extends ViewDataBinding {

    @NonNull
    public final TextView ageText;

    @NonNull
    public final ImageView avatar;

    @NonNull
    public final TextView bonusLabel;

    @NonNull
    public final ImageView hiButton;

    @NonNull
    public final ImageView hiRewardTag;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final ImageView videoCall;

    @NonNull
    public final ImageView voiceCall;

    /**
     * Parameters follow alphabetical field order, not slot order. A subclass must pass each view
     * in this exact position, because adjacent parameters of the same type would be swapped
     * silently.
     */
    protected ItemAnchorBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView ageText
        , ImageView avatar
        , TextView bonusLabel
        , ImageView hiButton
        , ImageView hiRewardTag
        , TextView nameText
        , ImageView videoCall
        , ImageView voiceCall
    ) {
        super(bindingComponent, root, localFieldCount);
        this.ageText = ageText;
        this.avatar = avatar;
        this.bonusLabel = bonusLabel;
        this.hiButton = hiButton;
        this.hiRewardTag = hiRewardTag;
        this.nameText = nameText;
        this.videoCall = videoCall;
        this.voiceCall = voiceCall;
    }

    @NonNull
    public static ItemAnchorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the application-wide default DataBindingComponent, so callers that do not supply
        // one get the same component as other DataBindingUtil calls.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * When attachToRoot is true, the inflated layout is added to root. When it is false, root only
     * supplies layout parameters, and it may be null.
     */
    @NonNull
    public static ItemAnchorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds while item_anchor_plaza_layout produces a subclass of this class.
        return (ItemAnchorBinding) DataBindingUtil.inflate(inflater, R.layout.item_anchor_plaza_layout, root, attachToRoot, bindingComponent);
    }
}
