/*
 * Wraps one list of gift items, and each item inherits its sender's userId from RecordItem.
 * Default Gson also fills superclass fields, so the JSON carries userId beside the gift fields.
 */
package com.drarivel.android.network.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A page of a voice room's gift records: each gift with the user who sent it.
 */
public class GiftRecord implements Serializable {
    /**
     * Null when the list key is absent.
     */
    private ArrayList<GiftItem> list;

    public ArrayList<GiftItem> getList() {
        return list;
    }

    /**
     * Serializable, so every GiftItem, and with it the whole list, can be serialized.
     */
    public static class RecordItem implements Serializable {
        private long userId;

        public long getUserId() {
            return userId;
        }
    }

    public static class GiftItem extends RecordItem {
        private String name;
        private String desc;
        private String imageUrl;
        private String coverUrl;
        private int count;

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public int getCount() {
            return count;
        }
    }
}
