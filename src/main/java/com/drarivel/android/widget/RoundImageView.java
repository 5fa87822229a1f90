/*
 * An image view that clips its drawing to a rounded rectangle. The constructor reads one radius
 * for all corners, plus optional per-corner radii, from XML into an eight-value array. onDraw
 * rebuilds the clip path from the current size before the image is drawn.
 */
package com.drarivel.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.drarivel.android.R;

public class RoundImageView extends AppCompatImageView {
    private Path clipPath;
    private RectF bounds;
    private float[] cornerRadii = new float[8]; //标识圆角的8个值

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initShapes();

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        try {
            // Index 4 sets every corner; the per-corner attributes read next override it wherever
            // they are non-zero.
            float r = ta.getDimensionPixelOffset(4, 0);
            if (r != 0) {
                for (int i = 0; i < cornerRadii.length; i++) {
                    cornerRadii[i] = r;
                }
            }
            // 左上、右上、右下、左下
            int[] rs = new int[]{1, 3, 2, 0};
            // Attribute indices 1, 3, 2 and 0 fill the corners in the order above, each as an x
            // and y pair at positions 2i and 2i+1, e.g. a value of 20 at index 3 sets
            // cornerRadii[2] and [3], the top-right corner.
            for (int i = 0; i < rs.length; i++) {
                float dimensionPixelOffset = ta.getDimensionPixelOffset(rs[i], 0);
                if (dimensionPixelOffset != 0) {
                    cornerRadii[i * 2] = dimensionPixelOffset;
                    cornerRadii[i * 2 + 1] = dimensionPixelOffset;
                }
            }
        } finally {
            ta.recycle();
        }
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initShapes() {
        clipPath = new Path();
        bounds = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // The path is rebuilt on every draw so it follows the view's current size; the clip must
        // be in place before super.onDraw draws the image.
        bounds.set(0, 0, w, h);
        clipPath.reset();
        clipPath.addRoundRect(bounds, cornerRadii, Path.Direction.CW);
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }
}
