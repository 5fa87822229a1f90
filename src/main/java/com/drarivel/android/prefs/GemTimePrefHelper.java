/*
 * Stores four millisecond values for gem offers as longs in the shared preference file, each with
 * its own default when unset.
 */
package com.drarivel.android.prefs;

public class GemTimePrefHelper extends PrefsBase {

    private static final GemTimePrefHelper sInstance = new GemTimePrefHelper(
            "com.drarivel.live.DEVICE_PREF_HELPER"
    );

    public static GemTimePrefHelper getInstance() {
        return sInstance;
    }

    private GemTimePrefHelper(String prefName) {
        super(prefName);
    }

    public void setGemsLimitedTime(long ms) {
        putLong("gems_limited_time", ms);
    }

    public long getGemsLimitedTime() {
        // Defaults to 1800000 ms, that is 30 minutes, when nothing has been saved.
        return getLong("gems_limited_time", 1800000);
    }

    public void setGemsGapTime(long ms) {
        putLong("gems_gap_time", ms);
    }

    public long getGemsGapTime() {
        // Defaults to 3600000 ms, one hour.
        return getLong("gems_gap_time", 3600000);
    }

    public void setGemsFinishTime(long ms) {
        putLong("gems_finish_time", ms);
    }

    public long getGemsFinishTime() {
        // Returns -1 when never set, which callers can test as "no value".
        return getLong("gems_finish_time", -1);
    }

    public void setGemsInStatisticsTime(long ms) {
        putLong("gems_in_statistics_time", ms);
    }

    public long getGemsInStatisticsTime() {
        // Also returns -1 when unset.
        return getLong("gems_in_statistics_time", -1);
    }

}
