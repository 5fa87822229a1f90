/*
 * A Label with extra style fields, built through Builder, which edits one instance and sizes it in
 * build.
 */
package com.live.game.view.fish.node;

import com.live.joystick.core.Label;
import com.live.joystick.core.Style;

/**
 * A tip in a bubble of fixed width.
 */
public class TipLabel extends Label {
    private Style color;
    private Style textAlignment;
    private int padding;
    private int spacingX;
    private int spacingY;

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        /**
         * Every call edits this one label, so building twice returns the same object.
         */
        private final TipLabel label = new TipLabel();
        /**
         * Stays 0 unless setWidth is called, which makes the label only twice the padding wide.
         */
        private int width;

        public Builder setText(String text) {
            label.setText(text);
            return this;
        }

        public Builder setFontSize(int size) {
            label.setFontSize(size);
            return this;
        }

        public Builder setFontColor(Style color) {
            label.color = color;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setAlignment(Style alignment) {
            label.textAlignment = alignment;
            return this;
        }

        public Builder setPadding(int padding) {
            label.padding = padding;
            return this;
        }

        public Builder setSpacing(int x, int y) {
            label.spacingX = x;
            label.spacingY = y;
            return this;
        }

        public TipLabel build() {
            // The height used is the label's height when build runs. Width 200 with padding 10
            // gives 220 across, and the height grows by 20.
            label.setSize(width + 2 * label.padding, label.getHeight() + 2 * label.padding);
            return label;
        }
    }
}
