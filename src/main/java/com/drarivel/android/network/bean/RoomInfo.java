/*
 * Describes one voice room in read-only fields that deserialization fills: the ids, the names, the
 * owner, the topic, the game and the time left.
 */
package com.drarivel.android.network.bean;

import java.io.Serializable;

/**
 * A voice room: its owner, topic, remaining time in milliseconds and the game it runs (gameSwitch
 * 1 while the game is on).
 */
public class RoomInfo implements Serializable {
    /**
     * roomId, userId and remainingTime are longs, and each stays 0 when its key is missing.
     */
    private long roomId;
    private int roomType;
    private String name;
    private int gameId;
    /**
     * An int rather than a boolean, so any value the server sends passes through unchanged.
     */
    private int gameSwitch;
    private long remainingTime;
    private long userId;
    private String userName;
    private String headPic;
    private String topicName;

    public long getRoomId() {
        return roomId;
    }

    public int getRoomType() {
        return roomType;
    }

    public String getName() {
        return name;
    }

    public int getGameId() {
        return gameId;
    }

    public int getGameSwitch() {
        return gameSwitch;
    }

    public long getRemainingTime() {
        return remainingTime;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getTopicName() {
        return topicName;
    }
}
