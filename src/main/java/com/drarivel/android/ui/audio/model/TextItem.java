/*
 * Serializable text row with an optional int id; the one-argument constructor leaves id at 0,
 * which GameInfoDialog treats as no image.
 */
package com.drarivel.android.ui.audio.model;

import java.io.Serializable;

public class TextItem implements Serializable {
    private String content;
    private int id;

    public TextItem(String content) {
        this.content = content;
    }

    public TextItem(String content, int id) {
        this.content = content;
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }
}
