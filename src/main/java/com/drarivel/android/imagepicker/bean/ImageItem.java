/*
 * Holds only a path, set in the constructor yet public and writable afterwards.
 */
package com.drarivel.android.imagepicker.bean;

import java.io.Serializable;

/**
 * One picked image, passed between screens as a Serializable extra.
 */
public class ImageItem implements Serializable {

    /** Local file path of the image. */
    public String path;

    public ImageItem(String path) {
        this.path = path;
    }
}
