/*
 * Lists payment channels, each with its display names, icon, colour and type codes, read from JSON
 * into private fields that only getters expose.
 */
package com.drarivel.android.network.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The payment channels of a pay type.
 */
public class PayConfigResponse implements Serializable {
    /**
     * Null, not empty, when the items key is missing.
     */
    private ArrayList<PayConfigItem> items;

    public ArrayList<PayConfigItem> getItems() {
        return items;
    }

    public static class PayConfigItem implements Serializable {
        private int id;
        private String name;
        private String title;
        private int productType;
        private int channelType;
        private int restrictType;
        private String iconUrl;
        private int iconKey;
        /**
         * Kept as the raw string the server sent; nothing here parses it as a colour.
         */
        private String selectColor;
        /**
         * Has no setter, so it only ever holds the parsed value.
         */
        private boolean selected;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public int getProductType() {
            return productType;
        }

        public int getChannelType() {
            return channelType;
        }

        public int getRestrictType() {
            return restrictType;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public int getIconKey() {
            return iconKey;
        }

        public String getSelectColor() {
            return selectColor;
        }

        public boolean isSelected() {
            return selected;
        }

        @Override
        public String toString() {
            // Leaves out iconUrl, iconKey, selectColor and selected, so a logged item shows only
            // its ids, names and type codes.
            return "PayConfigItem{id=" + id + ", name='" + name + "', title='" + title + "', productType=" + productType
                    + ", channelType=" + channelType + ", restrictType=" + restrictType + '}';
        }
    }
}
