/*
 * Wraps the room durations that can be bought. Each item is read-only except for its selection
 * flag, which setSelected changes.
 */
package com.drarivel.android.network.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The durations a voice room can be opened or renewed for, with their prices.
 */
public class RoomCategory implements Serializable {
    private ArrayList<RoomCategoryItem> items;

    public ArrayList<RoomCategoryItem> getItems() {
        return items;
    }

    /**
     * Returns the same list object as getItems, so a change made through either one is seen
     * through both.
     */
    public ArrayList<RoomCategoryItem> getList() {
        return items;
    }

    public static class RoomCategoryItem implements Serializable {
        private int id;
        private String title;
        private int price;
        /**
         * duration, number and unitType are separate ints; nothing here combines them into a
         * length of time.
         */
        private int duration;
        private int number;
        private int unitType;
        private int showCheck;
        /**
         * The one field with a setter; setSelected changes the item in place, inside the shared
         * list.
         */
        private boolean selected;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getPrice() {
            return price;
        }

        public int getDuration() {
            return duration;
        }

        public int getNumber() {
            return number;
        }

        public int getUnitType() {
            return unitType;
        }

        public int getShowCheck() {
            return showCheck;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
