// Stand-in for the games' engine (com.live.joystick): a texture as a plain record of its size;
// nothing is uploaded.
package com.live.joystick.core;

import android.graphics.Bitmap;

public class Texture {
    private final float width;
    private final float height;

    public Texture(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public static Builder builder() {
        return new Builder();
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public static class Builder {
        private Bitmap bitmap;

        public Builder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        /** Blending mode of a drawn texture; there is no drawing here. */
        public Builder setPremultiplied(boolean premultiplied) {
            return this;
        }

        /** GL wrap modes of a drawn texture; there is no drawing here. */
        public Builder setWrapS(int mode) {
            return this;
        }

        public Builder setWrapT(int mode) {
            return this;
        }

        public Texture build() {
            return bitmap == null ? null : new Texture(bitmap.getWidth(), bitmap.getHeight());
        }
    }
}
