/*
 * Holds twelve views of the create-room screen as public final fields: seven TextViews, two
 * RecyclerViews, and one each of ImageView, EditText and LinearLayout. A subclass looks them up in
 * the inflated layout and passes them to the protected constructor once; callers then read the
 * fields, and the references never change.
 */
package com.drarivel.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of activity_create_room that callers read; RoomEditBindingImpl finds them in the inflated layout.
 */
public abstract class CreateRoomBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView btnAddTime;
    @NonNull
    public final android.widget.ImageView btnClose;
    @NonNull
    public final android.widget.TextView btnConfirm;
    @NonNull
    public final android.widget.TextView btnPrice;
    @NonNull
    public final android.widget.EditText etRoomName;
    @NonNull
    public final android.widget.LinearLayout gameLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvGames;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvTopics;
    @NonNull
    public final android.widget.TextView tvNameCount;
    @NonNull
    public final android.widget.TextView tvPrice;
    @NonNull
    public final android.widget.TextView tvRemainingTime;
    @NonNull
    public final android.widget.TextView tvTitle;

    /**
     * Each argument is assigned to the field of the same name, so a subclass must pass views in
     * exactly this order; because seven parameters are TextViews and two are RecyclerViews, a
     * swapped pair would still compile and silently wire the wrong view.
     */
    protected CreateRoomBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , android.widget.TextView btnAddTime
            , android.widget.ImageView btnClose
            , android.widget.TextView btnConfirm
            , android.widget.TextView btnPrice
            , android.widget.EditText etRoomName
            , android.widget.LinearLayout gameLayout
            , androidx.recyclerview.widget.RecyclerView rvGames
            , androidx.recyclerview.widget.RecyclerView rvTopics
            , android.widget.TextView tvNameCount
            , android.widget.TextView tvPrice
            , android.widget.TextView tvRemainingTime
            , android.widget.TextView tvTitle) {
        // localFieldCount goes to ViewDataBinding unchanged, and the language requires this call
        // before any field is assigned.
        super(bindingComponent, root, localFieldCount);
        this.btnAddTime = btnAddTime;
        this.btnClose = btnClose;
        this.btnConfirm = btnConfirm;
        this.btnPrice = btnPrice;
        this.etRoomName = etRoomName;
        this.gameLayout = gameLayout;
        this.rvGames = rvGames;
        this.rvTopics = rvTopics;
        this.tvNameCount = tvNameCount;
        this.tvPrice = tvPrice;
        this.tvRemainingTime = tvRemainingTime;
        this.tvTitle = tvTitle;
    }
}
