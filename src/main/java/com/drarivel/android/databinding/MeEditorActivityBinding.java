/*
 * Holds the profile editor views as final fields. These are a top bar with a back image, five
 * ConstraintLayout rows for about, birthday, gender, name and personal, each with its own text and
 * View fields, and a coin row. A subclass maps the layout and passes each view to the single
 * constructor. This class writes nothing to the views, so callers read and set them directly.
 */
package com.drarivel.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of me_editor_activity: one row per profile field and the coin record row.
 */
public abstract class MeEditorActivityBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout clTop;
    /**
     * One ConstraintLayout per profile field. costGender is the only row with no matching img
     * field, so code that loops over rows must not assume every row has an image.
     */
    @NonNull
    public final ConstraintLayout costAbout;
    @NonNull
    public final ConstraintLayout costBirthday;
    @NonNull
    public final ConstraintLayout costGender;
    @NonNull
    public final ConstraintLayout costName;
    @NonNull
    public final ConstraintLayout costPersonal;
    @NonNull
    public final ImageView imgAbout;
    @NonNull
    public final ImageView imgBack;
    @NonNull
    public final ImageView imgBirthday;
    @NonNull
    public final ImageView imgName;
    @NonNull
    public final ImageView imgPersonal;
    /**
     * The value texts are separate from the tvText fields. The personal row has tvTextPersonal,
     * but its value field is tagsText.
     */
    @NonNull
    public final TextView aboutText;
    @NonNull
    public final TextView birthdayText;
    @NonNull
    public final TextView genderText;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView tagsText;
    /**
     * tvText fields: one per row, named after the row, five in all.
     */
    @NonNull
    public final TextView tvTextAbout;
    @NonNull
    public final TextView tvTextBirthday;
    @NonNull
    public final TextView tvTextGender;
    @NonNull
    public final TextView tvTextName;
    @NonNull
    public final TextView tvTextPersonal;
    /**
     * view has no row suffix, unlike viewAbout through viewPersonal. All six are typed only as
     * View.
     */
    @NonNull
    public final View view;
    @NonNull
    public final View viewAbout;
    @NonNull
    public final View viewBirthday;
    @NonNull
    public final View viewGender;
    @NonNull
    public final View viewName;
    @NonNull
    public final View viewPersonal;
    /**
     * The coin row comes last in both the field list and the constructor.
     */
    @NonNull
    public final RelativeLayout rlCoin;

    /**
     * Twenty-eight views arrive in declaration order. Several runs share a type: six
     * ConstraintLayouts, five ImageViews, ten TextViews and six Views. Swapping two neighbours in
     * a run compiles but binds the wrong view.
     */
    protected MeEditorActivityBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ConstraintLayout clTop
            , ConstraintLayout costAbout
            , ConstraintLayout costBirthday
            , ConstraintLayout costGender
            , ConstraintLayout costName
            , ConstraintLayout costPersonal
            , ImageView imgAbout
            , ImageView imgBack
            , ImageView imgBirthday
            , ImageView imgName
            , ImageView imgPersonal
            , TextView aboutText
            , TextView birthdayText
            , TextView genderText
            , TextView nameText
            , TextView tagsText
            , TextView tvTextAbout
            , TextView tvTextBirthday
            , TextView tvTextGender
            , TextView tvTextName
            , TextView tvTextPersonal
            , View view
            , View viewAbout
            , View viewBirthday
            , View viewGender
            , View viewName
            , View viewPersonal
            , RelativeLayout rlCoin) {
        // The parent constructor runs first, so ViewDataBinding's setup cannot see any of these
        // fields assigned.
        super(bindingComponent, root, localFieldCount);
        this.clTop = clTop;
        this.costAbout = costAbout;
        this.costBirthday = costBirthday;
        this.costGender = costGender;
        this.costName = costName;
        this.costPersonal = costPersonal;
        this.imgAbout = imgAbout;
        this.imgBack = imgBack;
        this.imgBirthday = imgBirthday;
        this.imgName = imgName;
        this.imgPersonal = imgPersonal;
        this.aboutText = aboutText;
        this.birthdayText = birthdayText;
        this.genderText = genderText;
        this.nameText = nameText;
        this.tagsText = tagsText;
        this.tvTextAbout = tvTextAbout;
        this.tvTextBirthday = tvTextBirthday;
        this.tvTextGender = tvTextGender;
        this.tvTextName = tvTextName;
        this.tvTextPersonal = tvTextPersonal;
        this.view = view;
        this.viewAbout = viewAbout;
        this.viewBirthday = viewBirthday;
        this.viewGender = viewGender;
        this.viewName = viewName;
        this.viewPersonal = viewPersonal;
        this.rlCoin = rlCoin;
    }
}
