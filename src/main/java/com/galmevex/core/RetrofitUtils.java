/*
 * Builds a Retrofit 1 service interface for AppConfig.ENDPOINT whose requests run through the
 * OkHttpUtils client. The client is wrapped so that a POST without a body is first given an empty
 * form-encoded body.
 */
package com.galmevex.core;

import android.content.Context;

import com.galmevex.global.AppConfig;

import java.io.IOException;

import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.client.OkClient;
import retrofit.client.Request;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

/**
 * Builds a Retrofit-1 API on AppConfig.ENDPOINT over the shared OkHttp client.
 */
public class RetrofitUtils {

    /**
     * Each call builds a new RestAdapter and a new client wrapper, so callers that want one
     * instance per API should keep the result.
     */
    public static <T> T createApi(final Context context, Class<T> cls) {
        return new RestAdapter.Builder()
                .setEndpoint(AppConfig.ENDPOINT)
                .setClient(new Client() {
                    private final OkClient client = new OkClient(OkHttpUtils.getInstance(context));

                    // A POST with no fields (getShopType, getContract, …) still needs a body for OkHttp.
                    @Override
                    public Response execute(Request request) throws IOException {
                        if (request.getBody() == null && "POST".equals(request.getMethod())) {
                            // The replacement keeps the URL and headers and only adds a zero-byte
                            // body; GET and the other methods pass through unchanged.
                            request = new Request("POST", request.getUrl(), request.getHeaders(),
                                    new TypedByteArray("application/x-www-form-urlencoded", new byte[0]));
                        }
                        return client.execute(request);
                    }
                })
                .build()
                .create(cls);
    }
}
