/*
 * Caches VIP data as Gson JSON in the shared preference file: one VipCacheModel per user, under a
 * key made of a fixed prefix plus the model's id, and one ArrayList of PayConfigItem channels. For
 * example, a model with id 7 is written to "key_vip_cache_7" and returned by getVipCache(7).
 */
package com.drarivel.android.prefs;

import com.drarivel.android.network.bean.PayConfigResponse.PayConfigItem;
import com.drarivel.android.prefs.model.VipCacheModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;

public class VipCachePrefHelper extends PrefsBase {

    private static final VipCachePrefHelper sInstance = new VipCachePrefHelper(
            "com.drarivel.live.DEVICE_PREF_HELPER"
    );

    public static VipCachePrefHelper getInstance() {
        return sInstance;
    }

    private VipCachePrefHelper(String prefName) {
        super(prefName);
    }

    public VipCacheModel getVipCache(int userId) {
        Gson gson = new Gson();
        // Without a catch, malformed stored JSON surfaces as a JsonSyntaxException in the caller.
        return gson.fromJson(getString("key_vip_cache_" + userId, ""), VipCacheModel.class);
    }

    public void saveVipCache(VipCacheModel cache) {
        // Null is skipped because its id is needed to build the key.
        if (cache == null) {
            return;
        }
        Gson gson = new Gson();
        String json = gson.toJson(cache);
        putString("key_vip_cache_" + cache.getId(), json);
    }

    public void saveVipChannelCache(ArrayList<PayConfigItem> list) {
        Gson gson = new Gson();
        String json = gson.toJson(list);
        putString("key_vip_channel_cache", json);
    }

    public ArrayList<PayConfigItem> getVipChannelCache() {
        ArrayList<PayConfigItem> list = null;
        try {
            String json = getString("key_vip_channel_cache", "");
            Gson gson = new Gson();
            // On JsonSyntaxException the trace is printed and null is returned.
            list = gson.fromJson(json, new TypeToken<ArrayList<PayConfigItem>>(){}.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return list;
    }
}
