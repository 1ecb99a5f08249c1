// Stand-in for zhy okhttputils (not served by any registry), on the served OkHttp 3: only the
// members this app calls.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.PostFormBuilder;

import okhttp3.OkHttpClient;

public class OkHttpUtils {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static OkHttpClient getClient() {
        return CLIENT;
    }

    /** Callbacks run on the main thread. */
    public static void runOnMain(Runnable runnable) {
        MAIN.post(runnable);
    }
}
