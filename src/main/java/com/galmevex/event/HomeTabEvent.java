package com.galmevex.event;

/**
 * Asks the home screen to show one of its tabs.
 */
public class HomeTabEvent {

    private final int tabIndex;

    public HomeTabEvent(int tabIndex) {
        this.tabIndex = tabIndex;
    }
}
