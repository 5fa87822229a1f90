// Stand-in for the games' engine (com.live.joystick): the regions an atlas file names.
package com.live.joystick.core;

import java.util.HashMap;
import java.util.Map;

public class TextureAtlas {
    private final Map<String, TextureRegion> regions = new HashMap<>();

    void addRegion(TextureRegion region) {
        regions.put(region.getName(), region);
    }

    public TextureRegion findRegion(String name) {
        return regions.get(name);
    }
}
