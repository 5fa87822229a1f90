/*
 * Persists billing data through the PrefsBase store: two string sets of order values, one for VIP
 * and one for gems, and two lists of Play Billing SkuDetails stored as Gson JSON. A single eagerly
 * built instance is shared. Its preference name matches the other helpers in this package, so keys
 * must stay distinct across all of them. Each add method reads the whole set, adds one entry and
 * writes the set back.
 */
package com.drarivel.android.prefs;

import com.android.billingclient.api.SkuDetails;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.JsonSyntaxException;

import java.util.List;
import java.util.Set;

public class BillingPrefHelper extends PrefsBase {

    private static final BillingPrefHelper sInstance = new BillingPrefHelper(
            "com.drarivel.live.DEVICE_PREF_HELPER"
    );

    public static BillingPrefHelper getInstance() {
        return sInstance;
    }

    private BillingPrefHelper(String prefName) {
        super(prefName);
    }

    public void addVipOrder(String order) {
        Set<String> set = getVipOrders();
        // Sets drop duplicates, so adding an order that is already present leaves the stored set
        // unchanged.
        set.add(order);
        putStringSet("key_vip_orders", set);
    }

    public Set<String> getVipOrders() {
        return getStringSet("key_vip_orders");
    }

    public void addGemOrder(String order) {
        Set<String> set = getGemOrders();
        set.add(order);
        putStringSet("key_gem_orders", set);
    }

    public Set<String> getGemOrders() {
        return getStringSet("key_gem_orders");
    }

    public void setVipSkuList(List<SkuDetails> list) {
        Gson gson = new Gson();
        String json = gson.toJson(list);
        putString("key_vip_sku", json);
    }

    /**
     * A JsonSyntaxException is printed and swallowed, which leaves null as the result, so callers
     * must handle null.
     */
    public List<SkuDetails> getVipSkuList() {
        List<SkuDetails> list = null;
        try {
            String json = getString("key_vip_sku", "");
            Gson gson = new Gson();
            // The TypeToken keeps the element type, so the result is a List of SkuDetails and not a list of
            // generic maps.
            list = gson.fromJson(json, new TypeToken<List<SkuDetails>>(){}.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Replaces the whole stored gem list; nothing is merged with earlier values.
     */
    public void setGemSkuList(List<SkuDetails> list) {
        Gson gson = new Gson();
        String json = gson.toJson(list);
        putString("key_gem_sku", json);
    }

    public List<SkuDetails> getGemSkuList() {
        List<SkuDetails> list = null;
        try {
            String json = getString("key_gem_sku", "");
            Gson gson = new Gson();
            list = gson.fromJson(json, new TypeToken<List<SkuDetails>>(){}.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return list;
    }

}
