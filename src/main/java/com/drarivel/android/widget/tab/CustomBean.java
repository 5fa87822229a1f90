/*
 * Holds the per-tab data read by CustomTabLayout: a channel type that chooses a bundled drawable,
 * an icon URL loaded when no drawable matches, and the tint colour for the selected tab.
 */
package com.drarivel.android.widget.tab;

public class CustomBean {

    /**
     * A positive value n looks up the drawable "pay_location_n". Zero or a negative value looks up
     * "pay_location".
     */
    private int channelType;

    private String iconUrl;

    /**
     * Passed to Color.parseColor when this tab is selected, so it must use that format, e.g.
     * "#000000".
     */
    private String selectColor ;//#000000

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getSelectColor() {
        return selectColor;
    }

    public void setSelectColor(String selectColor) {
        this.selectColor = selectColor;
    }

    public int getChannelType() {
        return channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    @Override
    public String toString() {
        return "CustomBean{" +
                ", channelChildType=" + channelType +
                ", iconUrl='" + iconUrl + '\'' +
                ", selectColor='" + selectColor + '\'' +
                '}';
    }
}
