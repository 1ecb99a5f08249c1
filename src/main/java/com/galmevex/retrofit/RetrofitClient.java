/*
 * A lazily built, process-wide singleton. The first getInstance call builds one Retrofit with a
 * plain OkHttpClient, the RxJava 2 call adapter and the Gson converter. createApi then makes Api
 * proxies from that Retrofit.
 */
package com.galmevex.retrofit;

import com.galmevex.global.AppConfig;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit-2 client on AppConfig.ENDPOINT, with RxJava 2 replies read by Gson.
 */
public class RetrofitClient {

    private static RetrofitClient sInstance;
    private final Retrofit mRetrofit;

    private RetrofitClient() {
        // A slash is appended because Retrofit 2 rejects a base URL that does not end in one.
        mRetrofit = new Retrofit.Builder()
                .baseUrl(AppConfig.ENDPOINT + "/")
                .client(new OkHttpClient())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static synchronized RetrofitClient getInstance() {
        if (sInstance == null) {
            sInstance = new RetrofitClient();
        }
        return sInstance;
    }

    public Api createApi() {
        return mRetrofit.create(Api.class);
    }
}
