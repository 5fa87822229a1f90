/*
 * Holds one selectable topic: the id, name and showCheck from the server, plus a selected flag
 * that setSelected changes in place.
 */
package com.drarivel.android.network.bean;

import java.io.Serializable;

/**
 * A voice-room topic.
 */
public class TopicItem implements Serializable {
    private int id;
    private String name;
    private int showCheck;
    /**
     * False until setSelected stores a value.
     */
    private boolean selected;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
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
