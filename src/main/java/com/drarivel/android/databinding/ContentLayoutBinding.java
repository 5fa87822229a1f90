/*
 * Abstract data-binding type that holds direct references to the fifteen views of one layout. A
 * concrete subclass looks the views up, casts them to these types and passes them to the
 * constructor, which stores each in a public final field. No variables or observed data are
 * declared here, so callers read the fields and change the views themselves.
 */
package com.drarivel.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.opensource.svgaplayer.SVGAImageView;

public abstract class ContentLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final ConstraintLayout secondaryContainer;

  @NonNull
  public final ImageView topImage;

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SVGAImageView svgaImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView centerText;

  @NonNull
  public final TextView bottomText;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ImageView closeImage;

  /**
   * Arguments are taken by position, so a subclass must pass views in exactly this order; each
   * becomes the field of the same name, whatever view id it came from.
   */
  protected ContentLayoutBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootContainer, ConstraintLayout secondaryContainer, ImageView topImage,
      ImageView leftImage, ImageView rightImage, LinearLayout buttonLayout,
      RecyclerView recyclerView, SVGAImageView svgaImage, TextView titleText,
      TextView subtitleText, TextView timeText, TextView centerText, TextView bottomText,
      View dividerView, ImageView closeImage) {
    // The parent must be set up before the fields are assigned, as Java requires super first;
    // localFieldCount sizes the parent's table of observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootContainer = rootContainer;
    this.secondaryContainer = secondaryContainer;
    this.topImage = topImage;
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.buttonLayout = buttonLayout;
    this.recyclerView = recyclerView;
    this.svgaImage = svgaImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.timeText = timeText;
    this.centerText = centerText;
    this.bottomText = bottomText;
    this.dividerView = dividerView;
    this.closeImage = closeImage;
  }
}
