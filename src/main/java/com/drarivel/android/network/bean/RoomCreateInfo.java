/*
 * Wraps a single RoomInfo, which is null when the roomInfo key is absent.
 */
package com.drarivel.android.network.bean;

import java.io.Serializable;

/**
 * A voice room as created or looked up.
 */
public class RoomCreateInfo implements Serializable {
    private RoomInfo roomInfo;

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }
}
