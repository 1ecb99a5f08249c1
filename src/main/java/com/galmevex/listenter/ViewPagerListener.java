package com.galmevex.listenter;

/**
 * A screen that can be told which page to show.
 */
public interface ViewPagerListener {
    void setCurrentItem(int page);
}
