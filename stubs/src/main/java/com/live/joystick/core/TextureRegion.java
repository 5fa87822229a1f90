// Stand-in for the games' engine (com.live.joystick): a named part of a texture.
package com.live.joystick.core;

public class TextureRegion {
    private final String name;
    private final Texture texture;
    private final float width;
    private final float height;

    public TextureRegion(String name, Texture texture, float width, float height) {
        this.name = name;
        this.texture = texture;
        this.width = width;
        this.height = height;
    }

    public static TextureRegion create(String name, Texture texture) {
        return texture == null ? null : new TextureRegion(name, texture, texture.getWidth(), texture.getHeight());
    }

    public String getName() {
        return name;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
