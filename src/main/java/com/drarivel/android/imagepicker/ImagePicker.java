/*
 * One eagerly created instance holds the picker's options; a calling screen sets them before
 * starting ImageGridActivity, which reads them while it runs. Nothing resets them, so a value set
 * for one pick stays in effect for the next.
 */
package com.drarivel.android.imagepicker;

import com.drarivel.android.imageloader.GlideImageLoader;
import com.drarivel.android.imagepicker.view.CropImageView;

/**
 * Settings of the image picker screen (ImageGridActivity), shared by the screens that open it.
 * The screen returns result code RESULT_CODE_ITEMS with the picked ImageItems under
 * EXTRA_RESULT_ITEMS; EXTRA_IMAGES carries the items picked before.
 */
public class ImagePicker {

    /**
     * Sent as the result code itself, not alongside RESULT_OK, so callers compare resultCode with
     * this value.
     */
    public static final int RESULT_CODE_ITEMS = 1004;
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    public static final String EXTRA_IMAGES = "IMAGES";

    private static final ImagePicker INSTANCE = new ImagePicker();

    /**
     * ImageGridActivity calls displayImage on this for every photo cell.
     */
    private GlideImageLoader imageLoader = new GlideImageLoader();
    /**
     * True: the done button shows, a tap toggles a photo, and the EXTRA_IMAGES items come first in
     * the result. False: one tap returns one photo.
     */
    private boolean multiMode = true;
    /**
     * True: each photo is decoded, cut to the focus ratio and scaled to outPutX by outPutY before
     * saving. False: its bytes are copied as they are.
     */
    private boolean crop = true;
    /**
     * Adds a leading camera cell, which moves every photo one position later in the grid.
     */
    private boolean showCamera = true;
    private boolean rotateEnabled;
    /** The frame is always a rectangle, so either way the saved image is that rectangle. */
    private boolean saveRectangle;
    private CropImageView.Style style = CropImageView.Style.RECTANGLE;
    /**
     * Only the ratio focusWidth / focusHeight is used; 280 by 280 gives 1.0. A focusHeight of 0
     * makes the ratio infinite and the crop height 0, and with crop on the picked photo comes back
     * null.
     */
    private int focusWidth = 280;
    private int focusHeight = 280;
    /**
     * Pixel size of every cropped image; decode also keeps at least twice this size before
     * cropping.
     */
    private int outPutX = 800;
    private int outPutY = 800;

    public static ImagePicker getInstance() {
        return INSTANCE;
    }

    public GlideImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(GlideImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public boolean isCrop() {
        return crop;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public boolean isRotateEnabled() {
        return rotateEnabled;
    }

    public void setRotateEnabled(boolean rotateEnabled) {
        this.rotateEnabled = rotateEnabled;
    }

    public void setSaveRectangle(boolean saveRectangle) {
        this.saveRectangle = saveRectangle;
    }

    public void setStyle(CropImageView.Style style) {
        this.style = style;
    }

    public void setCropShape(CropImageView.Style style) {
        setStyle(style);
    }

    public int getFocusWidth() {
        return focusWidth;
    }

    public void setFocusWidth(int focusWidth) {
        this.focusWidth = focusWidth;
    }

    public int getFocusHeight() {
        return focusHeight;
    }

    public void setFocusHeight(int focusHeight) {
        this.focusHeight = focusHeight;
    }

    public int getOutPutX() {
        return outPutX;
    }

    public void setOutPutX(int outPutX) {
        this.outPutX = outPutX;
    }

    public int getOutPutY() {
        return outPutY;
    }

    public void setOutPutY(int outPutY) {
        this.outPutY = outPutY;
    }

    public void setOutputWidth(int width) {
        setOutPutX(width);
    }

    public void setOutputHeight(int height) {
        setOutPutY(height);
    }
}
