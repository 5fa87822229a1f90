/*
 * Plain serializable holder pairing a user id with a list of GemProduct; Gson writes it to and
 * reads it from preferences through its private fields.
 */
package com.drarivel.android.prefs.model;

import com.drarivel.android.network.bean.GemProduct;

import java.io.Serializable;
import java.util.ArrayList;

public class GemCacheModel implements Serializable
{
    private int id;
    private ArrayList<GemProduct> list;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public ArrayList<GemProduct> getList() {
        return list;
    }

    public void setList(ArrayList<GemProduct> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        // The printed label is CacheModel, the same text VipCacheModel prints.
        return "CacheModel{" +
                "id=" + id +
                ", list=" + list +
                '}';
    }
}
