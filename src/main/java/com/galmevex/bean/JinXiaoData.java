package com.galmevex.bean;

/**
 * One entry of the inventory home grid: a local drawable and its title.
 */
public class JinXiaoData {

    private final int icon;
    private final String title;

    public JinXiaoData(int icon, String title) {
        this.icon = icon;
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
