package com.galmevex.util;

import android.util.Log;

/**
 * The app's log, under the tag "kw" unless one is given.
 */
public class LogKw {

    private static final String TAG = "kw";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
