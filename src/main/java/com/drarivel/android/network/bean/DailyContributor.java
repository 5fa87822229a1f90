/*
 * Holds one ranked contributor in read-only fields that deserialization fills.
 */
package com.drarivel.android.network.bean;

import java.io.Serializable;

/**
 * One row of a voice room's daily or weekly contribution rank.
 */
public class DailyContributor implements Serializable {
    private long userId;
    private int rank;
    private String name;
    private String avatarUrl;
    /**
     * contribution is a long, so totals beyond the int range still parse.
     */
    private long contribution;

    public long getUserId() {
        return userId;
    }

    /**
     * Returns the same value as getUserId; both read userId.
     */
    public long getUid() {
        return userId;
    }

    public int getRank() {
        return rank;
    }

    public String getName() {
        return name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public long getContribution() {
        return contribution;
    }
}
