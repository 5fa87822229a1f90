/*
 * Holds the views of the music selection dialog: add and clear buttons, a loop control made of a
 * container, an image and a text, the song list, and a count text. A subclass supplies them
 * through the constructor. The dialog code reads these fields and attaches its listeners and an
 * adapter.
 */
package com.drarivel.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of dialog_music_select that callers read; DialogMusicSelectBinding finds them in the inflated layout.
 */
public abstract class MusicSelectDialogBinding extends ViewDataBinding {

    /**
     * btnAddMusic and btnClear are TextViews, so click handling is attached to them directly.
     */
    @NonNull
    public final android.widget.TextView btnAddMusic;
    @NonNull
    public final android.widget.TextView btnClear;
    @NonNull
    public final android.widget.ImageView imgLoop;
    /**
     * layoutLoop, imgLoop and tvLoop are three separate fields. The binding keeps no shared loop
     * state, so callers update each one.
     */
    @NonNull
    public final android.widget.LinearLayout layoutLoop;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.TextView tvCount;
    @NonNull
    public final android.widget.TextView tvLoop;

    /**
     * btnAddMusic and btnClear share a type, as do tvCount and tvLoop. Swapping either pair
     * compiles.
     */
    protected MusicSelectDialogBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , android.widget.TextView btnAddMusic
            , android.widget.TextView btnClear
            , android.widget.ImageView imgLoop
            , android.widget.LinearLayout layoutLoop
            , androidx.recyclerview.widget.RecyclerView recyclerView
            , android.widget.TextView tvCount
            , android.widget.TextView tvLoop) {
        super(bindingComponent, root, localFieldCount);
        this.btnAddMusic = btnAddMusic;
        this.btnClear = btnClear;
        this.imgLoop = imgLoop;
        this.layoutLoop = layoutLoop;
        this.recyclerView = recyclerView;
        this.tvCount = tvCount;
        this.tvLoop = tvLoop;
    }
}
