/*
 * Holds typed references to the views of the photos screen: a back button, a title bar, texts,
 * continue and skip buttons, and nine photo slots. Each slot is a RelativeLayout with a photo
 * ImageView, a state ImageView and a ProgressBar, and one name suffix picks all four views of a
 * slot, for example rlImg3, ivPhoto3, ivState3 and pb3. A concrete subclass finds the views and
 * passes them to the protected constructor, which stores each in a final field.
 */
package com.drarivel.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of photos_activity: the cover photo slot and eight more, each with its image, upload state
 * and progress bar.
 */
public abstract class PhotosActivityBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imgBack;
    /**
     * The numbered photo fields run 1 to 8 with no 0; the first slot uses the Home suffix instead,
     * so code keyed by slot number needs a separate case for it.
     */
    @NonNull
    public final ImageView ivPhotoHome;
    @NonNull
    public final ImageView ivPhoto1;
    @NonNull
    public final ImageView ivPhoto2;
    @NonNull
    public final ImageView ivPhoto3;
    @NonNull
    public final ImageView ivPhoto4;
    @NonNull
    public final ImageView ivPhoto5;
    @NonNull
    public final ImageView ivPhoto6;
    @NonNull
    public final ImageView ivPhoto7;
    @NonNull
    public final ImageView ivPhoto8;
    /**
     * State views run parallel to the photo views: ivStateN belongs to the same slot as ivPhotoN,
     * and ivStateHome to ivPhotoHome.
     */
    @NonNull
    public final ImageView ivStateHome;
    @NonNull
    public final ImageView ivState1;
    @NonNull
    public final ImageView ivState2;
    @NonNull
    public final ImageView ivState3;
    @NonNull
    public final ImageView ivState4;
    @NonNull
    public final ImageView ivState5;
    @NonNull
    public final ImageView ivState6;
    @NonNull
    public final ImageView ivState7;
    @NonNull
    public final ImageView ivState8;
    @NonNull
    public final LinearLayout titleBar;
    /**
     * One progress bar per slot, matched to its photo and state views by the same suffix.
     */
    @NonNull
    public final ProgressBar pbHome;
    @NonNull
    public final ProgressBar pb1;
    @NonNull
    public final ProgressBar pb2;
    @NonNull
    public final ProgressBar pb3;
    @NonNull
    public final ProgressBar pb4;
    @NonNull
    public final ProgressBar pb5;
    @NonNull
    public final ProgressBar pb6;
    @NonNull
    public final ProgressBar pb7;
    @NonNull
    public final ProgressBar pb8;
    /**
     * Containers list the numbered slots first and the home container last, unlike the photo,
     * state and progress groups where home comes first.
     */
    @NonNull
    public final RelativeLayout rlImg1;
    @NonNull
    public final RelativeLayout rlImg2;
    @NonNull
    public final RelativeLayout rlImg3;
    @NonNull
    public final RelativeLayout rlImg4;
    @NonNull
    public final RelativeLayout rlImg5;
    @NonNull
    public final RelativeLayout rlImg6;
    @NonNull
    public final RelativeLayout rlImg7;
    @NonNull
    public final RelativeLayout rlImg8;
    @NonNull
    public final RelativeLayout rlImgHome;
    @NonNull
    public final TextView tvContinueBtn;
    @NonNull
    public final TextView tvSkipBtn;
    @NonNull
    public final TextView tvText;
    @NonNull
    public final TextView tvTitle;

    /**
     * Takes 42 views in field order: back (1), photos with home first (9), states (9), title bar
     * (1), progress bars (9), containers with home last (9) and four texts. Views of one type sit
     * side by side, so a misplaced argument compiles and wires the wrong slot.
     */
    protected PhotosActivityBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView imgBack
            , ImageView ivPhotoHome
            , ImageView ivPhoto1
            , ImageView ivPhoto2
            , ImageView ivPhoto3
            , ImageView ivPhoto4
            , ImageView ivPhoto5
            , ImageView ivPhoto6
            , ImageView ivPhoto7
            , ImageView ivPhoto8
            , ImageView ivStateHome
            , ImageView ivState1
            , ImageView ivState2
            , ImageView ivState3
            , ImageView ivState4
            , ImageView ivState5
            , ImageView ivState6
            , ImageView ivState7
            , ImageView ivState8
            , LinearLayout titleBar
            , ProgressBar pbHome
            , ProgressBar pb1
            , ProgressBar pb2
            , ProgressBar pb3
            , ProgressBar pb4
            , ProgressBar pb5
            , ProgressBar pb6
            , ProgressBar pb7
            , ProgressBar pb8
            , RelativeLayout rlImg1
            , RelativeLayout rlImg2
            , RelativeLayout rlImg3
            , RelativeLayout rlImg4
            , RelativeLayout rlImg5
            , RelativeLayout rlImg6
            , RelativeLayout rlImg7
            , RelativeLayout rlImg8
            , RelativeLayout rlImgHome
            , TextView tvContinueBtn
            , TextView tvSkipBtn
            , TextView tvText
            , TextView tvTitle) {
        // The @NonNull marks are not checked at run time; the constructor stores whatever the
        // subclass passes.
        super(bindingComponent, root, localFieldCount);
        this.imgBack = imgBack;
        this.ivPhotoHome = ivPhotoHome;
        this.ivPhoto1 = ivPhoto1;
        this.ivPhoto2 = ivPhoto2;
        this.ivPhoto3 = ivPhoto3;
        this.ivPhoto4 = ivPhoto4;
        this.ivPhoto5 = ivPhoto5;
        this.ivPhoto6 = ivPhoto6;
        this.ivPhoto7 = ivPhoto7;
        this.ivPhoto8 = ivPhoto8;
        // States are stored home first, then 1 to 8, the same order as the photos above.
        this.ivStateHome = ivStateHome;
        this.ivState1 = ivState1;
        this.ivState2 = ivState2;
        this.ivState3 = ivState3;
        this.ivState4 = ivState4;
        this.ivState5 = ivState5;
        this.ivState6 = ivState6;
        this.ivState7 = ivState7;
        this.ivState8 = ivState8;
        this.titleBar = titleBar;
        this.pbHome = pbHome;
        this.pb1 = pb1;
        this.pb2 = pb2;
        this.pb3 = pb3;
        this.pb4 = pb4;
        this.pb5 = pb5;
        this.pb6 = pb6;
        this.pb7 = pb7;
        this.pb8 = pb8;
        // Here rlImgHome follows rlImg8, matching its place in the parameter list.
        this.rlImg1 = rlImg1;
        this.rlImg2 = rlImg2;
        this.rlImg3 = rlImg3;
        this.rlImg4 = rlImg4;
        this.rlImg5 = rlImg5;
        this.rlImg6 = rlImg6;
        this.rlImg7 = rlImg7;
        this.rlImg8 = rlImg8;
        this.rlImgHome = rlImgHome;
        this.tvContinueBtn = tvContinueBtn;
        this.tvSkipBtn = tvSkipBtn;
        this.tvText = tvText;
        this.tvTitle = tvTitle;
    }
}
