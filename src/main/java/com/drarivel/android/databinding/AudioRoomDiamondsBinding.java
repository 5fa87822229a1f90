/*
 * Holds the ten views of the diamonds screen as public final fields, so a screen can reach them
 * without findViewById. A concrete subclass maps the layout and then passes each view through the
 * protected constructor. The constructor stores each view once, and the fields never change
 * afterwards.
 */
package com.drarivel.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of activity_audio_room_diamonds that callers read; ActivityAudioRoomDiamondsBinding finds them in the inflated layout.
 */
public abstract class AudioRoomDiamondsBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView bottomTab;
    @NonNull
    public final android.widget.ImageView btnBack;
    @NonNull
    public final android.widget.ImageView btnClose;
    @NonNull
    public final android.widget.TextView btnRecharge;
    @NonNull
    public final android.widget.ImageView btnSwitch;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.LinearLayout tabContainer;
    @NonNull
    public final android.widget.TextView topTab;
    @NonNull
    public final android.widget.TextView tvCoins;
    @NonNull
    public final android.widget.TextView tvDiamonds;

    /**
     * Only subclasses call this, with views in the order of the parameter list. Several parameters
     * share a type, such as the four ImageViews and five TextViews. Two of them swapped would
     * still compile and would bind the wrong view.
     */
    protected AudioRoomDiamondsBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , android.widget.TextView bottomTab
            , android.widget.ImageView btnBack
            , android.widget.ImageView btnClose
            , android.widget.TextView btnRecharge
            , android.widget.ImageView btnSwitch
            , androidx.recyclerview.widget.RecyclerView recyclerView
            , android.widget.LinearLayout tabContainer
            , android.widget.TextView topTab
            , android.widget.TextView tvCoins
            , android.widget.TextView tvDiamonds) {
        // localFieldCount sizes the base class's table of observed fields. The views are assigned
        // only after super returns.
        super(bindingComponent, root, localFieldCount);
        this.bottomTab = bottomTab;
        this.btnBack = btnBack;
        this.btnClose = btnClose;
        this.btnRecharge = btnRecharge;
        this.btnSwitch = btnSwitch;
        this.recyclerView = recyclerView;
        this.tabContainer = tabContainer;
        this.topTab = topTab;
        this.tvCoins = tvCoins;
        this.tvDiamonds = tvDiamonds;
    }
}
