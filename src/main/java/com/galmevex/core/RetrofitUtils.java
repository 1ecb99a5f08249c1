package com.galmevex.core;

import android.content.Context;

import com.galmevex.global.AppConfig;

import retrofit.RestAdapter;
import retrofit.client.OkClient;

/**
 * Builds a Retrofit-1 API on AppConfig.ENDPOINT over the shared OkHttp client.
 */
public class RetrofitUtils {

    public static <T> T createApi(Context context, Class<T> cls) {
        return new RestAdapter.Builder()
                .setEndpoint(AppConfig.ENDPOINT)
                .setClient(new OkClient(OkHttpUtils.getInstance(context)))
                .build()
                .create(cls);
    }
}
