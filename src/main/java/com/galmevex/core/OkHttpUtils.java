/*
 * Lazily builds one shared OkHttpClient with a response cache in the app cache directory and
 * 30-second connect and read timeouts. Double-checked locking on the volatile field means only the
 * first caller's context is used, and every later call returns the same client.
 */
package com.galmevex.core;

import android.content.Context;

import com.squareup.okhttp.Cache;
import com.squareup.okhttp.OkHttpClient;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class OkHttpUtils {


    private static volatile OkHttpClient singleton;

    public static OkHttpClient getInstance(Context context){
        if (singleton == null) {
            synchronized (OkHttpUtils.class) {
                if (singleton == null) {
                    File cacheDirectory = new File(context.getCacheDir(), "rcache");
                    OkHttpClient client = new OkHttpClient();
                    try {
                        // 1024 * 1024 * 10 = 10,485,760 bytes. If cache setup throws, the client
                        // is kept without a cache.
                        client.setCache(new Cache(cacheDirectory, 1024 * 1024 * 10));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    client.setConnectTimeout(30000L, TimeUnit.MILLISECONDS);
                    client.setReadTimeout(30000L, TimeUnit.MILLISECONDS);
                    singleton = client;
                }
            }
        }
        return singleton;
    }
}
