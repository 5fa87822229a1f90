/*
 * Holds the views of a feedback form so the screen can read the typed text, show upload progress
 * and handle clicks. Fields come in groups with the suffixes 1, 2 and Home, each with a photo
 * ImageView, a state ImageView, a ProgressBar and a RelativeLayout, so code that handles one slot
 * must use the fields with the same suffix. A subclass finds every view and passes it once to the
 * constructor, and the fields are final after that.
 */
package com.drarivel.android.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the feedback form: question type, description, e-mail and three photo slots.
 */
public abstract class ActivityFeedbackBinding extends ViewDataBinding {

    /**
     * etContent and etEmail are the only editable views; their text is the only way to get the
     * user's input, since this binding has no variables.
     */
    @NonNull
    public final EditText etContent;

    @NonNull
    public final EditText etEmail;

    @NonNull
    public final ImageView imgArrow;

    @NonNull
    public final ImageView imgBack;

    @NonNull
    public final ImageView ivPhoto1;

    @NonNull
    public final ImageView ivPhoto2;

    @NonNull
    public final ImageView ivPhotoHome;

    @NonNull
    public final ImageView ivState1;

    @NonNull
    public final ImageView ivState2;

    @NonNull
    public final ImageView ivStateHome;

    @NonNull
    public final LinearLayout layoutType;

    @NonNull
    public final ProgressBar pb1;

    @NonNull
    public final ProgressBar pb2;

    @NonNull
    public final ProgressBar pbHome;

    @NonNull
    public final RelativeLayout rlImg1;

    @NonNull
    public final RelativeLayout rlImg2;

    @NonNull
    public final RelativeLayout rlImgHome;

    /**
     * tvCount is a plain TextView, and nothing here updates it, so the screen has to set its text.
     */
    @NonNull
    public final TextView tvCount;

    @NonNull
    public final TextView tvEmailHint;

    @NonNull
    public final TextView tvSubmit;

    @NonNull
    public final TextView tvType;

    /**
     * Parameters follow the field order exactly; with six ImageView parameters in a row, a swap in
     * a subclass would compile and wire the wrong picture to a field.
     */
    protected ActivityFeedbackBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , EditText etContent
        , EditText etEmail
        , ImageView imgArrow
        , ImageView imgBack
        , ImageView ivPhoto1
        , ImageView ivPhoto2
        , ImageView ivPhotoHome
        , ImageView ivState1
        , ImageView ivState2
        , ImageView ivStateHome
        , LinearLayout layoutType
        , ProgressBar pb1
        , ProgressBar pb2
        , ProgressBar pbHome
        , RelativeLayout rlImg1
        , RelativeLayout rlImg2
        , RelativeLayout rlImgHome
        , TextView tvCount
        , TextView tvEmailHint
        , TextView tvSubmit
        , TextView tvType
    ) {
        super(bindingComponent, root, localFieldCount);
        this.etContent = etContent;
        this.etEmail = etEmail;
        this.imgArrow = imgArrow;
        this.imgBack = imgBack;
        this.ivPhoto1 = ivPhoto1;
        this.ivPhoto2 = ivPhoto2;
        this.ivPhotoHome = ivPhotoHome;
        this.ivState1 = ivState1;
        this.ivState2 = ivState2;
        this.ivStateHome = ivStateHome;
        this.layoutType = layoutType;
        this.pb1 = pb1;
        this.pb2 = pb2;
        this.pbHome = pbHome;
        this.rlImg1 = rlImg1;
        this.rlImg2 = rlImg2;
        this.rlImgHome = rlImgHome;
        this.tvCount = tvCount;
        this.tvEmailHint = tvEmailHint;
        this.tvSubmit = tvSubmit;
        this.tvType = tvType;
    }
}
