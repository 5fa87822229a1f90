/*
 * Pairs a gems amount with a text string, both read from JSON through @SerializedName and exposed
 * read-only.
 */
package com.drarivel.android.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GemsText implements Serializable {

    @SerializedName("gems")
    private int gems;
    @SerializedName("text")
    private String text;

    public GemsText() {

    }

    public int getGems() {
        return gems;
    }

    public String getText() {
        return text;
    }
}
