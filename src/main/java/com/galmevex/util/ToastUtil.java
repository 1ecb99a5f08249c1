/*
 * Shows a short toast with the application context, so no activity is needed.
 */
package com.galmevex.util;

import android.widget.Toast;

import com.galmevex.global.BaseApp;

public class ToastUtil {

    public static void show(String msg) {
        Toast.makeText(BaseApp.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
