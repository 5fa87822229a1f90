// Stand-in for the games' engine (com.live.joystick): an image node sized by its texture region.
package com.live.joystick.core;

public class Sprite extends Node {
    private TextureRegion region;

    public static Sprite create() {
        return new Sprite();
    }

    public static Sprite create(TextureRegion region) {
        Sprite sprite = new Sprite();
        sprite.setRegion(region);
        return sprite;
    }

    public static Sprite fromRegion(TextureRegion region) {
        return region == null ? null : create(region);
    }

    public Sprite() {
        setAnchor(0.5f, 0.5f);
    }

    public void setRegion(TextureRegion region) {
        this.region = region;
        if (region != null) {
            setSize(region.getWidth(), region.getHeight());
        }
    }
}
