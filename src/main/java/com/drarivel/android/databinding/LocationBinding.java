/*
 * Abstract data-binding type that keeps public final references to six views: one ImageView, one
 * SVGAImageView and four TextViews. A subclass resolves the views and passes them by position to
 * the constructor; nothing here binds data.
 */
package com.drarivel.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.opensource.svgaplayer.SVGAImageView;

public abstract class LocationBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final SVGAImageView svgaLocation;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnAllow;

  @NonNull
  public final TextView tvMeet;

  @NonNull
  public final TextView tvMeetContent;

  /**
   * Each argument is stored in the field of the same name, so the subclass decides which layout
   * view ends up as, say, btnAllow.
   */
  protected LocationBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAvatar, SVGAImageView svgaLocation, TextView btnCancel, TextView btnAllow,
      TextView tvMeet, TextView tvMeetContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.svgaLocation = svgaLocation;
    this.btnCancel = btnCancel;
    this.btnAllow = btnAllow;
    this.tvMeet = tvMeet;
    this.tvMeetContent = tvMeetContent;
  }
}
