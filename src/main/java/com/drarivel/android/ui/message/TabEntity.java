/*
 * Holds one tab's title and its selected and unselected icon resource ids for the flyco tab
 * layout, returning them through the CustomTabEntity getters.
 */
package com.drarivel.android.ui.message;

public class TabEntity implements com.flyco.tablayout.listener.CustomTabEntity {
    public String title;
    public int unselectedIcon;
    public int selectedIcon;

    /**
     * The selected icon comes before the unselected icon in the parameter order.
     */
    public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unSelectedIcon;
    }

    /**
     * Title-only tab: both icon ids stay 0.
     */
    public TabEntity(String title) {
        this.title = title;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unselectedIcon;
    }
}
