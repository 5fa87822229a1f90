/*
 * Holds the state of a panel: a play count, a maximum, a draw flag and a list of NineItem entries,
 * each with an id, a type and a reward, all parsed by Gson. After a draw, applyReward copies the
 * new counters from a NineLuckyPanelReward into this object and leaves the item list as it was.
 * toString prints under the label NineLuckyPanelInfoBean.
 */
package com.drarivel.android.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class NineLuckyPanelInfo implements Serializable {
    @SerializedName("playCount")
    private int playCount;
    @SerializedName("maxPlayCount")
    private int maxPlayCount;
    @SerializedName("isEnableDraw")
    private boolean isEnableDraw;
    @SerializedName("item")
    private ArrayList<NineItem> item;

    public int getPlayCount() {
        return playCount;
    }

    public int getMaxPlayCount() {
        return maxPlayCount;
    }

    public boolean isEnableDraw() {
        return isEnableDraw;
    }

    public ArrayList<NineItem> getItem() {
        return item;
    }

    /**
     * Overwrites the three counters in place. For a reward with playCount 3, maxPlayCount 5 and
     * isEnableDraw false, this panel ends up at 3 of 5 with drawing off. The reward's id is not
     * read, and a null reward throws NullPointerException.
     */
    public void applyReward(NineLuckyPanelReward reward) {
        isEnableDraw = reward.isEnableDraw();
        playCount = reward.getPlayCount();
        maxPlayCount = reward.getMaxPlayCount();
    }

    @Override
    public String toString() {
        return "NineLuckyPanelInfoBean{" +
                "playCount=" + playCount +
                ", maxPlayCount=" + maxPlayCount +
                ", isEnableDraw=" + isEnableDraw +
                ", item=" + item +
                '}';
    }

    public static class NineItem implements Serializable {
        @SerializedName("id")
        private int id;
        @SerializedName("type")
        private int type;
        @SerializedName("reward")
        private int reward;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public int getReward() {
            return reward;
        }

        @Override
        public String toString() {
            return "NineItem{" +
                    "id=" + id +
                    ", type=" + type +
                    ", reward=" + reward +
                    '}';
        }
    }
}
