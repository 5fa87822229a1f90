/*
 * Exposes fifteen views of dialog_auth_estimate as public final fields: four TextViews, nine
 * ImageViews, one LinearLayout and a RecyclerView. They arrive once, by position, through the
 * protected constructor, and nothing reassigns them.
 */
package com.drarivel.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of dialog_auth_estimate that callers read; DialogAuthEstimateBinding2 finds them in the inflated layout.
 */
public abstract class DialogAuthEstimateBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView btnSubmit;
    @NonNull
    public final android.widget.ImageView imgClose;
    @NonNull
    public final android.widget.ImageView ivCountry;
    @NonNull
    public final android.widget.ImageView ivEvaluateEdit;
    @NonNull
    public final android.widget.ImageView ivHead;
    @NonNull
    public final android.widget.LinearLayout layoutEvaluate;
    /**
     * rate0 to rate4 are five separate fields rather than an array, so code that loops over them
     * must build its own array, in the order rate0 through rate4 that slots 7 to 11 of
     * DialogAuthEstimateBinding2 follow.
     */
    @NonNull
    public final android.widget.ImageView rate0;
    @NonNull
    public final android.widget.ImageView rate1;
    @NonNull
    public final android.widget.ImageView rate2;
    @NonNull
    public final android.widget.ImageView rate3;
    @NonNull
    public final android.widget.ImageView rate4;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvTags;
    @NonNull
    public final android.widget.TextView tvDuration;
    @NonNull
    public final android.widget.TextView tvEvaluate;
    @NonNull
    public final android.widget.TextView tvName;

    /**
     * Nine of the parameters are ImageViews, so argument order alone ties each one to its field; a
     * subclass that swapped two would still compile and bind, for example, ivHead into ivCountry.
     */
    protected DialogAuthEstimateBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , android.widget.TextView btnSubmit
            , android.widget.ImageView imgClose
            , android.widget.ImageView ivCountry
            , android.widget.ImageView ivEvaluateEdit
            , android.widget.ImageView ivHead
            , android.widget.LinearLayout layoutEvaluate
            , android.widget.ImageView rate0
            , android.widget.ImageView rate1
            , android.widget.ImageView rate2
            , android.widget.ImageView rate3
            , android.widget.ImageView rate4
            , androidx.recyclerview.widget.RecyclerView rvTags
            , android.widget.TextView tvDuration
            , android.widget.TextView tvEvaluate
            , android.widget.TextView tvName) {
        super(bindingComponent, root, localFieldCount);
        this.btnSubmit = btnSubmit;
        this.imgClose = imgClose;
        this.ivCountry = ivCountry;
        this.ivEvaluateEdit = ivEvaluateEdit;
        this.ivHead = ivHead;
        this.layoutEvaluate = layoutEvaluate;
        this.rate0 = rate0;
        this.rate1 = rate1;
        this.rate2 = rate2;
        this.rate3 = rate3;
        this.rate4 = rate4;
        this.rvTags = rvTags;
        this.tvDuration = tvDuration;
        this.tvEvaluate = tvEvaluate;
        this.tvName = tvName;
    }
}
