package com.drarivel.android.network.bean;

import java.io.Serializable;

public class RoomInfo implements Serializable {
    private long roomId;
    private String name;
    private int gameId;
    private long remainingTime;

    public long getRoomId() {
        return roomId;
    }

    public String getName() {
        return name;
    }

    public int getGameId() {
        return gameId;
    }

    public long getRemainingTime() {
        return remainingTime;
    }
}
