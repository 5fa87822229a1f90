/*
 * Holds typed references to a timer block: a ConstraintLayout parent containing a title label, an
 * IMSVGAImageView animation and a time label. The subclass resolves these views from its layout
 * and passes them in, and they are stored once as public final fields.
 */
package com.drarivel.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cloud.im.ui.widget.IMSVGAImageView;

public abstract class AbstractSvgTimeBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout parentLayout;
    @NonNull
    public final IMSVGAImageView svgTimeView;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView titleText;

    /**
     * timeText and titleText share a type, so their order must match the subclass call or the two
     * labels swap silently.
     */
    protected AbstractSvgTimeBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , androidx.constraintlayout.widget.ConstraintLayout parentLayout
            , com.cloud.im.ui.widget.IMSVGAImageView svgTimeView
            , android.widget.TextView timeText
            , android.widget.TextView titleText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.parentLayout = parentLayout;
        this.svgTimeView = svgTimeView;
        this.timeText = timeText;
        this.titleText = titleText;
    }

}
