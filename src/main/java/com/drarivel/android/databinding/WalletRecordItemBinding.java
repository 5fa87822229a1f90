/*
 * Gives a wallet record row's six views to its holder as final fields, and offers a static inflate
 * that creates the row through DataBindingUtil, so the concrete binding for the layout is built
 * and returned as this type.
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
 * Views of coin_list_item, one bill row, that callers read; CoinListItemBinding finds them in the inflated layout.
 */
public abstract class WalletRecordItemBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView amountText;
    @NonNull
    public final android.widget.ImageView avatarView;
    /**
     * Typed as a plain View, so callers can use only View methods on it unless they cast.
     */
    @NonNull
    public final android.view.View iconView;
    @NonNull
    public final android.widget.TextView nameText;
    @NonNull
    public final android.widget.TextView timeText;
    @NonNull
    public final android.widget.TextView typeText;

    protected WalletRecordItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , android.widget.TextView amountText
            , android.widget.ImageView avatarView
            , android.view.View iconView
            , android.widget.TextView nameText
            , android.widget.TextView timeText
            , android.widget.TextView typeText) {
        super(bindingComponent, root, localFieldCount);
        this.amountText = amountText;
        this.avatarView = avatarView;
        this.iconView = iconView;
        this.nameText = nameText;
        this.timeText = timeText;
        this.typeText = typeText;
    }

    @NonNull
    public static WalletRecordItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil asks the mapper, which builds the concrete class of coin_list_item.
        return DataBindingUtil.inflate(inflater, R.layout.coin_list_item, root, attachToRoot);
    }
}
