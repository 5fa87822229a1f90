/*
 * Holds one leaderboard row: a rank position and a long score with the user they belong to, all
 * set only by the constructor.
 */
package com.drarivel.android.ui.rank.model;

import com.cloud.im.model.IMUser;

public class RankEntry {
    private int rank;
    private long score;
    private IMUser user;

    public RankEntry(int rank, long score, IMUser user) {
        this.rank = rank;
        this.score = score;
        this.user = user;
    }

    public int getRank() {
        return rank;
    }

    public long getScore() {
        return score;
    }

    public IMUser getUser() {
        return user;
    }
}
