/*
 * Exposes the coin header views, a pie chart, legend parts, a toggle and a total text, as public
 * final fields set once through the protected constructor. A static inflate builds the header
 * layout through DataBindingUtil, which returns the concrete subclass as this abstract type.
 */
package com.drarivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.drarivel.android.R;

/**
 * Views of coin_activity_head that callers read; CoinActivityHeadBinding finds them in the inflated layout.
 */
public abstract class CoinHeaderBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView arrowIcon;
    @NonNull
    public final android.widget.LinearLayout legendContainer;
    @NonNull
    public final android.widget.TextView legendHint;
    @NonNull
    public final android.widget.LinearLayout legendPanel;
    @NonNull
    public final com.github.mikephil.charting.charts.PieChart pieChart;
    @NonNull
    public final android.widget.LinearLayout toggleLegendButton;
    @NonNull
    public final android.widget.TextView totalCoinText;

    /**
     * Each argument is stored in its field in the order given; subclasses pass localFieldCount on
     * to ViewDataBinding.
     */
    protected CoinHeaderBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , android.widget.ImageView arrowIcon
            , android.widget.LinearLayout legendContainer
            , android.widget.TextView legendHint
            , android.widget.LinearLayout legendPanel
            , com.github.mikephil.charting.charts.PieChart pieChart
            , android.widget.LinearLayout toggleLegendButton
            , android.widget.TextView totalCoinText) {
        super(bindingComponent, root, localFieldCount);
        this.arrowIcon = arrowIcon;
        this.legendContainer = legendContainer;
        this.legendHint = legendHint;
        this.legendPanel = legendPanel;
        this.pieChart = pieChart;
        this.toggleLegendButton = toggleLegendButton;
        this.totalCoinText = totalCoinText;
    }

    /**
     * Inflates coin_activity_head; with attachToRoot true the new view is added to root, and with
     * root null no parent layout params apply. The result is cast to CoinHeaderBinding at this
     * return, so the class built for the layout must extend this one, as CoinActivityHeadBinding
     * does.
     */
    @NonNull
    public static CoinHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil asks the mapper, which builds the concrete class of coin_activity_head.
        return DataBindingUtil.inflate(inflater, R.layout.coin_activity_head, root, attachToRoot);
    }
}
