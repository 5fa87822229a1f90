/*
 * A subclass maps the inflated layout and hands fourteen views to the protected constructor, which
 * stores each in a public final field. Nothing here binds data or tracks changes; because the
 * class is abstract, those duties fall to the subclass.
 */
package com.drarivel.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of the diamonds wallet page: the two exchange tabs that swap places, the products and the game banner.
 */
public abstract class ExchangeBaseBinding extends ViewDataBinding {

    @NonNull
    public final CardView layoutGameBanner;

    @NonNull
    public final ConstraintLayout layoutTabs;

    @NonNull
    public final ConstraintLayout clParent;

    @NonNull
    public final ImageView imgArrow;

    @NonNull
    public final ImageView btnExchange;

    @NonNull
    public final ImageView imgGameBanner;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView tabUpper;

    @NonNull
    public final TextView tvExchange;

    @NonNull
    public final TextView tvForm;

    @NonNull
    public final TextView tabLower;

    @NonNull
    public final TextView tvTo;

    @NonNull
    public final View vBg;

    @NonNull
    public final View vLine;

    /**
     * Parameters are grouped by view type, from CardView to plain View, rather than following any
     * layout order. Within the run of five TextViews or three ImageViews, a swapped argument still
     * compiles and points a field at the wrong view.
     */
    protected ExchangeBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , CardView layoutGameBanner
        , ConstraintLayout layoutTabs
        , ConstraintLayout clParent
        , ImageView imgArrow
        , ImageView btnExchange
        , ImageView imgGameBanner
        , RecyclerView recyclerView
        , TextView tabUpper
        , TextView tvExchange
        , TextView tvForm
        , TextView tabLower
        , TextView tvTo
        , View vBg
        , View vLine
    ) {
        // localFieldCount goes to the parent unchanged and tells it how many observed fields to
        // track.
        super(bindingComponent, root, localFieldCount);
        // No argument is null-checked, so the @NonNull fields hold only if the subclass maps every
        // view.
        this.layoutGameBanner = layoutGameBanner;
        this.layoutTabs = layoutTabs;
        this.clParent = clParent;
        this.imgArrow = imgArrow;
        this.btnExchange = btnExchange;
        this.imgGameBanner = imgGameBanner;
        this.recyclerView = recyclerView;
        this.tabUpper = tabUpper;
        this.tvExchange = tvExchange;
        this.tvForm = tvForm;
        this.tabLower = tabLower;
        this.tvTo = tvTo;
        this.vBg = vBg;
        this.vLine = vLine;
    }
}
