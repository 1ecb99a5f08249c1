package com.galmevex.util;

import java.util.Locale;

public class StringUtil {

    /**
     * Two decimals, e.g. 95 → "95.00"; the text parses back with Double.valueOf.
     */
    public static String formatProgress(double value) {
        return String.format(Locale.US, "%.2f", value);
    }
}
