/*
 * Filled by ImageUtils.getImageInfo. When the file cannot be read, width and height are -1 and
 * type is NORMAL.
 */
package com.cloud.im.image;

import com.cloud.im.model.message.PictureEntity;

/**
 * Size and kind of a local image file.
 */
public class ImageInfo {
    public int width;
    public int height;
    public PictureEntity.PicType type;
}
