/*
 * Holds typed references to a list row that tracks three items: image, voice and response. Each
 * item is shown through a main ImageView, a done ImageView and a progress TextView, and the row
 * also has a timer label and an enclosing LinearLayout. The subclass passes the views in, and the
 * constructor stores each in a public final field with no other behaviour.
 */
package com.drarivel.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractVoiceItemBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout parentLayout;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final ImageView imageDoneView;
    @NonNull
    public final TextView imageProgressView;
    @NonNull
    public final ImageView responseView;
    @NonNull
    public final ImageView responseDoneView;
    @NonNull
    public final TextView responseProgressView;
    @NonNull
    public final TextView timerView;
    @NonNull
    public final ImageView voiceView;
    @NonNull
    public final ImageView voiceDoneView;
    @NonNull
    public final TextView voiceProgressView;

    /**
     * Eleven parameters come in only three types, and the subclass passes them by position. Any
     * reordering among the ImageViews or the TextViews still compiles but attaches the wrong view
     * to a field; for example, swapping imageDoneView and responseDoneView would show one item's
     * done state on the other.
     */
    protected AbstractVoiceItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , android.widget.LinearLayout parentLayout
            , android.widget.ImageView imageView
            , android.widget.ImageView imageDoneView
            , android.widget.TextView imageProgressView
            , android.widget.ImageView responseView
            , android.widget.ImageView responseDoneView
            , android.widget.TextView responseProgressView
            , android.widget.TextView timerView
            , android.widget.ImageView voiceView
            , android.widget.ImageView voiceDoneView
            , android.widget.TextView voiceProgressView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.parentLayout = parentLayout;
        this.imageView = imageView;
        this.imageDoneView = imageDoneView;
        this.imageProgressView = imageProgressView;
        this.responseView = responseView;
        this.responseDoneView = responseDoneView;
        this.responseProgressView = responseProgressView;
        this.timerView = timerView;
        this.voiceView = voiceView;
        this.voiceDoneView = voiceDoneView;
        this.voiceProgressView = voiceProgressView;
    }

}
