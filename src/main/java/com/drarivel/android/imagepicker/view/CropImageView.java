/*
 * Groups the crop options in one class; the shape enum offers only RECTANGLE.
 */
package com.drarivel.android.imagepicker.view;

/**
 * Crop settings of the image picker.
 */
public class CropImageView {

    /** Shape of the crop frame. */
    public enum Style {
        RECTANGLE
    }
}
