/*
 * Declares the recycler view of dialog_game_selector as a public final field. A subclass
 * constructor sets it once, after it has already looked the view up in the inflated layout.
 */
package com.drarivel.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of dialog_game_selector that callers read; DialogGameSelectorBinding2 finds them in the inflated layout.
 */
public abstract class DialogGameSelectorBinding extends ViewDataBinding {

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    protected DialogGameSelectorBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , androidx.recyclerview.widget.RecyclerView recyclerView) {
        // localFieldCount is forwarded unchanged. The field is assigned only after the base
        // constructor returns, so it is still null while that constructor runs.
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }
}
