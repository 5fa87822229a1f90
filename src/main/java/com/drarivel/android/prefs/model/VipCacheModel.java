/*
 * Plain serializable holder pairing an id, which VipCachePrefHelper uses as the cache key suffix,
 * with a list of SubscriptionResponse entries; Gson writes and reads it through its fields.
 */
package com.drarivel.android.prefs.model;

import com.drarivel.android.network.bean.SubscriptionResponse;

import java.io.Serializable;
import java.util.ArrayList;

public class VipCacheModel implements Serializable
{
    private int id;
    private ArrayList<SubscriptionResponse> list;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public ArrayList<SubscriptionResponse> getList() {
        return list;
    }

    public void setList(ArrayList<SubscriptionResponse> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        // Output has the form CacheModel{id=..., list=...}, using the list's own toString.
        return "CacheModel{" +
                "id=" + id +
                ", list=" + list +
                '}';
    }
}
