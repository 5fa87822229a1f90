/*
 * Mutable holder for a single string, read and replaced through a getter and a setter.
 */
package com.drarivel.android.zego.ui.text;

public class TextHolder {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
