/*
 * Caches one WalletsResponse as Gson JSON under a single key in the preference file shared with
 * the other helpers, overwriting it on each save.
 */
package com.drarivel.android.prefs;

import com.drarivel.android.network.bean.WalletsResponse;
import com.google.gson.Gson;

public class CachePrefHelper extends PrefsBase {

    private static final CachePrefHelper sInstance = new CachePrefHelper(
            "com.drarivel.live.DEVICE_PREF_HELPER"
    );

    public static CachePrefHelper getInstance() {
        return sInstance;
    }

    private CachePrefHelper(String prefName) {
        super(prefName);
    }

    public WalletsResponse getCache() {
        Gson gson = new Gson();
        // Unlike the list readers, this has no catch, so malformed JSON throws JsonSyntaxException
        // to the caller.
        return gson.fromJson(getString("key_cache", ""), WalletsResponse.class);
    }

    public void saveCache(WalletsResponse cache) {
        Gson gson = new Gson();
        String json = gson.toJson(cache);
        putString("key_cache", json);
    }
}
