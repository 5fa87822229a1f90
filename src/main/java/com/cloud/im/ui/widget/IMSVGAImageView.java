/*
 * Subclasses the SVGA player view without adding behaviour, taking only the layout-inflation
 * constructor so it can be declared in XML.
 */
package com.cloud.im.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.opensource.svgaplayer.SVGAImageView;

/**
 * The SVGA view the app's layouts place for its animations.
 */
public class IMSVGAImageView extends SVGAImageView {

    public IMSVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
