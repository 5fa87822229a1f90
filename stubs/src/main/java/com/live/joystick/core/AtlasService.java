// Stand-in for the games' engine (com.live.joystick): loads atlases from the app's assets. An atlas
// file is JSON: {"frames": {"name": [width, height], ...}}.
package com.live.joystick.core;

import android.content.Context;

import com.live.joystick.log.Logger;
import com.live.joystick.util.AssetUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AtlasService {
    private final Map<String, TextureAtlas> atlases = new ConcurrentHashMap<>();

    public TextureAtlas load(Context context, String name) {
        TextureAtlas atlas = atlases.get(name);
        if (atlas != null) {
            return atlas;
        }
        String json = AssetUtils.readAsset(context, name);
        if (json == null) {
            return null;
        }
        try {
            JSONObject file = new JSONObject(json);
            JSONObject frames = file.getJSONObject("frames");
            atlas = new TextureAtlas();
            Texture texture = new Texture(0, 0);
            for (Iterator<String> keys = frames.keys(); keys.hasNext(); ) {
                String key = keys.next();
                JSONArray size = frames.getJSONArray(key);
                atlas.addRegion(new TextureRegion(key, texture, (float) size.getDouble(0), (float) size.getDouble(1)));
            }
            atlases.put(name, atlas);
            return atlas;
        } catch (JSONException e) {
            Logger.error("AtlasService", "invalid atlas:", name, e);
            return null;
        }
    }
}
