/*
 * Turns epoch milliseconds into display text, either relative to the current clock or in a
 * SimpleDateFormat pattern.
 */
package com.galmevex.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /**
     * A time relative to now: 刚刚, N分钟前, N小时前, N天前, else the date.
     */
    public static String getStandardDate(long ms) {
        long diff = System.currentTimeMillis() - ms;
        long minutes = diff / 60000;
        // A time in the future gives a negative difference, and so also reads 刚刚.
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 24 * 60) {
            // Division truncates, so 90 minutes gives 90 / 60 = 1, which reads 1小时前.
            return minutes / 60 + "小时前";
        } else if (minutes < 30 * 24 * 60) {
            return minutes / (24 * 60) + "天前";
        }
        return transformLongTimeFormat(ms, "yyyy-MM-dd");
    }

    public static String transformLongTimeFormat(long ms, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(ms));
    }
}
