package com.galmevex.util;

/**
 * Small helpers shared by lists.
 */
public class CommonUtil {

    private static final long CLICK_INTERVAL = 500;
    private static long sLastClick;

    /**
     * True for a click that comes at least CLICK_INTERVAL ms after the last one let through.
     */
    public static boolean isLeastSingleClick() {
        long now = System.currentTimeMillis();
        if (now - sLastClick < CLICK_INTERVAL) {
            return false;
        }
        sLastClick = now;
        return true;
    }
}
