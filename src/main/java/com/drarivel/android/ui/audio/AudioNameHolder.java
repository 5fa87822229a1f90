/*
 * Wraps one string, taken from the constructor's name argument and read back through getText.
 */
package com.drarivel.android.ui.audio;

public class AudioNameHolder {
    private String text;

    public AudioNameHolder(String name) {
        this.text = name;
    }

    public String getText(){
        return text;
    }
}
