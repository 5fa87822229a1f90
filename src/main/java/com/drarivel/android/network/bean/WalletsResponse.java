/*
 * Carries two lists of WalletsData read from the JSON keys gem2silver and silver2gem; either list
 * is null when its key is absent. toString prints both through each entry's own toString.
 */
package com.drarivel.android.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class WalletsResponse implements Serializable {

    @SerializedName("gem2silver")
    private ArrayList<WalletsData> gem2silver;
    @SerializedName("silver2gem")
    private ArrayList<WalletsData> silver2gem;

    public WalletsResponse() {

    }

    public ArrayList<WalletsData> getGem2silver() {
        return gem2silver;
    }

    public ArrayList<WalletsData> getSilver2gem() {
        return silver2gem;
    }

    @Override
    public String toString() {
        return "WalletsResponse{" +
                "gem2silver=" + gem2silver +
                ", silver2gem=" + silver2gem +
                '}';
    }
}
