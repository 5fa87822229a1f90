/*
 * Holds the views of the multiple-choice profile screen. There are seven RecyclerViews, one per
 * category (looking for, status, job, education, body type, description, interest), each with a
 * matching TextView, plus close and done text views. A subclass maps the layout and passes the
 * sixteen views to the constructor. Callers attach adapters and listeners, since this class does
 * neither.
 */
package com.drarivel.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of activity_multiple_choice that callers read; InterestBinding finds them in the inflated layout.
 */
public abstract class MultipleChoiceBinding extends ViewDataBinding {

    /**
     * The recyclers are declared in category order, but the text views are sorted by name after
     * the prefix. Code that pairs them must go by name, not by position.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvLookingFor;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvStatus;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvJob;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvEducation;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvBodyType;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvDescription;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvInterest;
    @NonNull
    public final android.widget.TextView tvBodyType;
    /**
     * ivClose is a TextView, so it is set with text calls, not image calls.
     */
    @NonNull
    public final android.widget.TextView ivClose;
    @NonNull
    public final android.widget.TextView tvDescription;
    /**
     * tvDone and ivClose are the two TextViews with no matching recycler.
     */
    @NonNull
    public final android.widget.TextView tvDone;
    @NonNull
    public final android.widget.TextView tvEducation;
    @NonNull
    public final android.widget.TextView tvInterest;
    @NonNull
    public final android.widget.TextView tvJob;
    @NonNull
    public final android.widget.TextView tvLookingFor;
    @NonNull
    public final android.widget.TextView tvStatus;

    /**
     * Seven RecyclerViews and nine TextViews arrive in declaration order. Within each run, a swap
     * compiles but binds the wrong view.
     */
    protected MultipleChoiceBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , androidx.recyclerview.widget.RecyclerView rvLookingFor
            , androidx.recyclerview.widget.RecyclerView rvStatus
            , androidx.recyclerview.widget.RecyclerView rvJob
            , androidx.recyclerview.widget.RecyclerView rvEducation
            , androidx.recyclerview.widget.RecyclerView rvBodyType
            , androidx.recyclerview.widget.RecyclerView rvDescription
            , androidx.recyclerview.widget.RecyclerView rvInterest
            , android.widget.TextView tvBodyType
            , android.widget.TextView ivClose
            , android.widget.TextView tvDescription
            , android.widget.TextView tvDone
            , android.widget.TextView tvEducation
            , android.widget.TextView tvInterest
            , android.widget.TextView tvJob
            , android.widget.TextView tvLookingFor
            , android.widget.TextView tvStatus) {
        super(bindingComponent, root, localFieldCount);
        this.rvLookingFor = rvLookingFor;
        this.rvStatus = rvStatus;
        this.rvJob = rvJob;
        this.rvEducation = rvEducation;
        this.rvBodyType = rvBodyType;
        this.rvDescription = rvDescription;
        this.rvInterest = rvInterest;
        this.tvBodyType = tvBodyType;
        this.ivClose = ivClose;
        this.tvDescription = tvDescription;
        this.tvDone = tvDone;
        this.tvEducation = tvEducation;
        this.tvInterest = tvInterest;
        this.tvJob = tvJob;
        this.tvLookingFor = tvLookingFor;
        this.tvStatus = tvStatus;
    }
}
