/*
 * Abstract data-binding type holding public final references to ten views: two ConstraintLayouts,
 * an ImageView, a RecyclerView, an SVGAImageView and five TextViews. A concrete subclass finds the
 * views, casts them and passes them to the constructor by position. No data is bound here, so
 * callers use the fields to change the views.
 */
package com.drarivel.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.opensource.svgaplayer.SVGAImageView;

public abstract class PageLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final ConstraintLayout secondaryContainer;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SVGAImageView svgaImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final TextView hintText;

  /**
   * Order matters: the arguments are assigned one to one to the same-named fields, so swapping two
   * TextView arguments still compiles but swaps which view each field refers to.
   */
  protected PageLayoutBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootContainer, ConstraintLayout secondaryContainer, ImageView iconImage,
      RecyclerView recyclerView, SVGAImageView svgaImage, TextView titleText, TextView subtitleText,
      TextView contentText, TextView actionText, TextView hintText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootContainer = rootContainer;
    this.secondaryContainer = secondaryContainer;
    this.iconImage = iconImage;
    this.recyclerView = recyclerView;
    this.svgaImage = svgaImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.contentText = contentText;
    this.actionText = actionText;
    this.hintText = hintText;
  }
}
