/*
 * Draws a centered text label between two mirrored rows of vertical bars, and animates the bars by
 * re-posting one runnable every 100 ms. Recording and playing differ only in paint color; both go
 * through start. stopAnim freezes the bars at their lowest height, and resetAnim also rewinds the
 * phase and clears the text.
 */
package com.drarivel.android.ui.me.record.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The recorder's time label between two rows of bars that move while recording or playing.
 */
public class LineWaveVoiceView extends View {
    private static final int BARS = 8;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private boolean running;
    private int phase;
    /**
     * Each tick advances the phase, redraws and schedules itself again 100 ms later, so the loop
     * ends only when stopAnim removes the pending post.
     */
    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            phase++;
            invalidate();
            postDelayed(this, 100);
        }
    };

    public LineWaveVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(40);
        paint.setStrokeWidth(6);
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void startRecordAnim() {
        paint.setColor(Color.rgb(0xFF, 0x5A, 0x8C));
        start();
    }

    public void startPlayAnim() {
        paint.setColor(Color.rgb(0x4A, 0x90, 0xE2));
        start();
    }

    public void stopAnim() {
        running = false;
        removeCallbacks(step);
    }

    public void resetAnim() {
        stopAnim();
        phase = 0;
        text = "";
        invalidate();
    }

    private void start() {
        // Cancelling first means a second start call never leaves two copies of step posted, which
        // would advance the phase twice per interval.
        stopAnim();
        running = true;
        post(step);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float middle = getHeight() / 2f;
        // Shifting the baseline by half of descent plus ascent centers the glyphs on the middle
        // line instead of sitting them on it.
        canvas.drawText(text, getWidth() / 2f, middle - (paint.descent() + paint.ascent()) / 2, paint);
        float gap = getWidth() / 3f / BARS;
        for (int i = 0; i < BARS; i++) {
            // Running bars cycle between 20% and 72.5% of half the height: with phase 0, bar 7
            // gets 0.2 + 0.6 * 7 / 8 = 0.725, and each tick moves every bar one step along.
            // Stopped bars all stay at 20%.
            float height = running ? middle * (0.2f + 0.6f * ((i + phase) % BARS) / BARS) : middle * 0.2f;
            // Bars fill the outer thirds: the left third is split into eight slots, each bar sits
            // in the middle of its slot, and right mirrors left across the width.
            float left = gap * (i + 0.5f);
            float right = getWidth() - left;
            canvas.drawLine(left, middle - height, left, middle + height, paint);
            canvas.drawLine(right, middle - height, right, middle + height, paint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnim();
    }
}
