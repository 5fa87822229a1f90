/*
 * Serializable response holding two integer values for a bonus task, enableBonusTask and weekly.
 * Gson's SerializedName maps each one to a JSON key of the same name.
 */
package com.drarivel.android.network.bean.remain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BonusTaskStatusResponse implements Serializable {

    /**
     * sign of bonus_task
     */
    @SerializedName("enableBonusTask")
    private int enableBonusTask;

    public int getEnableBonusTask() {
        return enableBonusTask;
    }

    public void setEnableBonusTask(int enableBonusTask) {
        this.enableBonusTask = enableBonusTask;
    }

    /**
     * This field is declared between the two groups of accessors; if the JSON omits it, it stays 0
     * like any unset int.
     */
    @SerializedName("weekly")
    private int weekly;

    public int getWeekly() {
        return weekly;
    }

    public void setWeekly(int weekly) {
        this.weekly = weekly;
    }

}
