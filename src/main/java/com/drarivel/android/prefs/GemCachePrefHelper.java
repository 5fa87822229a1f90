/*
 * Caches gem data as Gson JSON in the shared preference file: one GemCacheModel per user, keyed by
 * the model's id, and one list of PayConfigItem channels. The per-user key is the id appended to a
 * fixed prefix. For example, saving a model with id 42 writes "key_gem_cache_42", and
 * getGemCache(42) reads it back.
 */
package com.drarivel.android.prefs;

import com.drarivel.android.network.bean.PayConfigResponse.PayConfigItem;
import com.drarivel.android.prefs.model.GemCacheModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;

public class GemCachePrefHelper extends PrefsBase {

    private static final GemCachePrefHelper sInstance = new GemCachePrefHelper(
            "com.drarivel.live.DEVICE_PREF_HELPER"
    );

    public static GemCachePrefHelper getInstance() {
        return sInstance;
    }

    private GemCachePrefHelper(String prefName) {
        super(prefName);
    }

    public GemCacheModel getGemCache(int userId) {
        Gson gson = new Gson();
        // There is no catch here, so malformed stored JSON throws JsonSyntaxException to the
        // caller.
        return gson.fromJson(getString("key_gem_cache_" + userId, ""), GemCacheModel.class);
    }

    public void saveGemCache(GemCacheModel cache) {
        // A null model has no id to key on, so it is ignored rather than stored.
        if (cache == null) {
            return;
        }
        Gson gson = new Gson();
        String json = gson.toJson(cache);
        putString("key_gem_cache_" + cache.getId(), json);
    }

    public void saveGemChannelCache(ArrayList<PayConfigItem> list) {
        Gson gson = new Gson();
        String json = gson.toJson(list);
        putString("key_gem_channel_cache", json);
    }

    public ArrayList<PayConfigItem> getGemChannelCache() {
        ArrayList<PayConfigItem> list = null;
        try {
            String json = getString("key_gem_channel_cache", "");
            Gson gson = new Gson();
            list = gson.fromJson(json, new TypeToken<ArrayList<PayConfigItem>>(){}.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return list;
    }
}
