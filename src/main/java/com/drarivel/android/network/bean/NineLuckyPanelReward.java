/*
 * Carries the outcome of one draw as parsed by Gson: an id plus updated playCount, maxPlayCount
 * and isEnableDraw. NineLuckyPanelInfo.applyReward reads the three counters from it, while the id
 * is left for callers.
 */
package com.drarivel.android.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NineLuckyPanelReward implements Serializable {
    @SerializedName("playCount")
    private int playCount;
    @SerializedName("maxPlayCount")
    private int maxPlayCount;
    @SerializedName("id")
    private int id;
    @SerializedName("isEnableDraw")
    private boolean isEnableDraw;

    public int getPlayCount() {
        return playCount;
    }

    public int getMaxPlayCount() {
        return maxPlayCount;
    }

    public int getId() {
        return id;
    }

    public boolean isEnableDraw() {
        return isEnableDraw;
    }

    @Override
    public String toString() {
        return "NineLuckyPanelRewardBean{" +
                "playCount=" + playCount +
                ", maxPlayCount=" + maxPlayCount +
                ", id=" + id +
                ", isEnableDraw=" + isEnableDraw +
                '}';
    }
}
