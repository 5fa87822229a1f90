/*
 * Holds typed references to the three top entries of a ranking header and the header's background
 * container. Each entry has a LinearLayout, an avatar, name, age, level, number and score texts,
 * and a heart and a coin icon. Entry names use first, second and third, but the coin icons use
 * One, Two and Three and the hearts use 1, 2 and 3, so coinIconTwo and heartImage2 go with the
 * second entry. The inflate method builds the rank_heard layout, whose concrete binding maps the
 * views by id and passes them to the protected constructor.
 */
package com.drarivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.drarivel.android.R;

/**
 * Views of rank_heard: the top three of a ranking, each with avatar, name, age, level, number and
 * score beside a heart or coin icon.
 */
public abstract class RankHeaderBinding extends ViewDataBinding {
    /**
     * Declared One, Three, Two: fields and constructor parameters follow alphabetical order, not
     * ranking order.
     */
    @NonNull
    public final ImageView coinIconOne;
    @NonNull
    public final ImageView coinIconThree;
    @NonNull
    public final ImageView coinIconTwo;
    @NonNull
    public final TextView firstAge;
    @NonNull
    public final ImageView firstAvatar;
    @NonNull
    public final LinearLayout firstLayout;
    @NonNull
    public final TextView firstLevel;
    @NonNull
    public final TextView firstName;
    @NonNull
    public final TextView firstNumber;
    @NonNull
    public final TextView firstScore;
    /**
     * The one view tied to no single entry.
     */
    @NonNull
    public final LinearLayout headerBackground;
    /**
     * Heart icons are numbered 1 to 3, in ranking order, unlike the coin fields above.
     */
    @NonNull
    public final ImageView heartImage1;
    @NonNull
    public final ImageView heartImage2;
    @NonNull
    public final ImageView heartImage3;
    @NonNull
    public final TextView secondAge;
    @NonNull
    public final ImageView secondAvatar;
    @NonNull
    public final LinearLayout secondLayout;
    @NonNull
    public final TextView secondLevel;
    @NonNull
    public final TextView secondName;
    @NonNull
    public final TextView secondNumber;
    @NonNull
    public final TextView secondScore;
    @NonNull
    public final TextView thirdAge;
    @NonNull
    public final ImageView thirdAvatar;
    @NonNull
    public final LinearLayout thirdLayout;
    @NonNull
    public final TextView thirdLevel;
    @NonNull
    public final TextView thirdName;
    @NonNull
    public final TextView thirdNumber;
    @NonNull
    public final TextView thirdScore;

    /**
     * Takes 28 views in the same alphabetical order as the fields; a concrete subclass passes its
     * mapped views in this order, so adding a view means changing the fields, this list and every
     * caller together. For example coinIconOne is the first argument but sits at slot 9 in
     * RankHeardBinding's array.
     */
    protected RankHeaderBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView coinIconOne
            , ImageView coinIconThree
            , ImageView coinIconTwo
            , TextView firstAge
            , ImageView firstAvatar
            , LinearLayout firstLayout
            , TextView firstLevel
            , TextView firstName
            , TextView firstNumber
            , TextView firstScore
            , LinearLayout headerBackground
            , ImageView heartImage1
            , ImageView heartImage2
            , ImageView heartImage3
            , TextView secondAge
            , ImageView secondAvatar
            , LinearLayout secondLayout
            , TextView secondLevel
            , TextView secondName
            , TextView secondNumber
            , TextView secondScore
            , TextView thirdAge
            , ImageView thirdAvatar
            , LinearLayout thirdLayout
            , TextView thirdLevel
            , TextView thirdName
            , TextView thirdNumber
            , TextView thirdScore) {
        // The base class keeps the root and the count of observed fields; this class holds only
        // the view references.
        super(bindingComponent, root, localFieldCount);
        this.coinIconOne = coinIconOne;
        this.coinIconThree = coinIconThree;
        this.coinIconTwo = coinIconTwo;
        this.firstAge = firstAge;
        this.firstAvatar = firstAvatar;
        this.firstLayout = firstLayout;
        this.firstLevel = firstLevel;
        this.firstName = firstName;
        this.firstNumber = firstNumber;
        this.firstScore = firstScore;
        this.headerBackground = headerBackground;
        this.heartImage1 = heartImage1;
        this.heartImage2 = heartImage2;
        this.heartImage3 = heartImage3;
        this.secondAge = secondAge;
        this.secondAvatar = secondAvatar;
        this.secondLayout = secondLayout;
        this.secondLevel = secondLevel;
        this.secondName = secondName;
        this.secondNumber = secondNumber;
        this.secondScore = secondScore;
        this.thirdAge = thirdAge;
        this.thirdAvatar = thirdAvatar;
        this.thirdLayout = thirdLayout;
        this.thirdLevel = thirdLevel;
        this.thirdName = thirdName;
        this.thirdNumber = thirdNumber;
        this.thirdScore = thirdScore;
    }

    /**
     * There is no overload that takes a DataBindingComponent, so this always inflates with the
     * default component. DataBindingUtil.inflate is generic and its result type is inferred from
     * the return type, so no explicit cast appears; if the layout yields some other binding type,
     * the failure comes as ClassCastException at this return.
     */
    @NonNull
    public static RankHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.rank_heard, root, attachToRoot);
    }
}
