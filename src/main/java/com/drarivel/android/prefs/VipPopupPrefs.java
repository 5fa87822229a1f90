/*
 * Keeps the hour interval between VIP popups and the time it was last shown, in one preferences
 * file, through a single shared instance built at class load.
 */
package com.drarivel.android.prefs;

/**
 * When the VIP popup was last shown and how many hours must pass before it shows again.
 */
public class VipPopupPrefs extends PrefsBase {

    private static final VipPopupPrefs instance = new VipPopupPrefs();

    public static VipPopupPrefs getInstance() {
        return instance;
    }

    private VipPopupPrefs() {
        super("com.drarivel.live.VIP_POPUP_PREFS");
    }

    /**
     * The interval in hours.
     */
    public int getVipPopupShow() {
        // No setter exists here, so this reads 24 unless something else writes vip_popup_show to
        // the same file.
        return getInt("vip_popup_show", 24);
    }

    /**
     * 0 until the popup has been shown once.
     */
    public long getVipPopupShowEnd() {
        return getLong("vip_popup_show_end", 0);
    }

    /**
     * Overwrites the previous time; the unit is whatever the caller passes, so readers must
     * compare against the same clock.
     */
    public void setVipPopupShowEnd(long time) {
        putLong("vip_popup_show_end", time);
    }
}
