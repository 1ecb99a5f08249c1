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

    /**
     * Host mapping setting: system property "okhttputils.hosts", a comma list of host=base URL
     * (e.g. api.cn.ronghub.com=http://127.0.0.1:18765). A request to a mapped host goes to that base
     * URL instead, keeping its path. The RongCloud server host is mapped to the local stand-in by
     * default, so no run reaches the real host.
     */
    public static String mapUrl(String url) {
        String hosts = System.getProperty("okhttputils.hosts", "api.cn.ronghub.com=http://127.0.0.1:18765");
        okhttp3.HttpUrl parsed = okhttp3.HttpUrl.parse(url);
        for (String pair : hosts.split(",")) {
            int eq = pair.indexOf('=');
            if (parsed != null && eq > 0 && pair.substring(0, eq).trim().equals(parsed.host())) {
                String base = pair.substring(eq + 1).trim();
                return base + parsed.encodedPath() + (parsed.encodedQuery() == null ? "" : "?" + parsed.encodedQuery());
            }
        }
        return url;
    }

    /** Callbacks run on the main thread. */
    public static void runOnMain(Runnable runnable) {
        MAIN.post(runnable);
    }
}
