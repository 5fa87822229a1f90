/*
 * Wraps the list of SeatInfo entries read from the JSON key seatList; getSeatList returns null
 * when the key is absent.
 */
package com.drarivel.android.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SeatListResponse implements Serializable {

    @SerializedName("seatList")
    private ArrayList<SeatInfo> seatList;

    public SeatListResponse() {

    }

    public ArrayList<SeatInfo> getSeatList() {
        return seatList;
    }
}
