/*
 * Holds a room id and type together with a topic list, all read-only after parsing.
 */
package com.drarivel.android.network.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The user's own voice room, if any, and the topics a new room can take.
 */
public class PrepareRoom implements Serializable {
    /**
     * A long that stays 0 when the key is absent.
     */
    private long roomId;
    private int roomType;
    private ArrayList<TopicItem> topics;

    public long getRoomId() {
        return roomId;
    }

    public int getRoomType() {
        return roomType;
    }

    public ArrayList<TopicItem> getTopics() {
        return topics;
    }
}
