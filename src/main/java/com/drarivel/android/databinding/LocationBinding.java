package com.drarivel.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.opensource.svgaplayer.SVGAImageView;

/**
 * A base with six view fields. Subclasses give these views in constructor order, and that order is
 * different from the order of their ids.
 */
public abstract class LocationBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final SVGAImageView svgaImage;

  @NonNull
  public final TextView meetText;

  @NonNull
  public final TextView meetContentText;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final TextView cancelText;

  /**
   * All six views are passed in and each is stored once.
   */
  protected LocationBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView avatarImage, SVGAImageView svgaImage, TextView meetText, TextView meetContentText,
      TextView locationText, TextView cancelText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.svgaImage = svgaImage;
    this.meetText = meetText;
    this.meetContentText = meetContentText;
    this.locationText = locationText;
    this.cancelText = cancelText;
  }
}
