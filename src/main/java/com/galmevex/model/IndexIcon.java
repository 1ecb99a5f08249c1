package com.galmevex.model;

/**
 * One entry of the home grid: its label and its icon's path on the server.
 */
public class IndexIcon {

    private final String iconStr;
    private final String icon;

    public IndexIcon(String iconStr, String icon) {
        this.iconStr = iconStr;
        this.icon = icon;
    }

    public String getIconStr() {
        return iconStr;
    }

    public String getIcon() {
        return icon;
    }
}
