/*
 * Connects the RongIM client for the last-used phone. It reuses a cached token if one exists, or
 * else asks the app server for a token and connects when the reply code is 200. A successful
 * connect caches the token. A rejected token clears the cache and starts the fetch again.
 */
package com.galmevex.rongim;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.galmevex.bean.RongImToken;
import com.galmevex.global.AppConfig;
import com.galmevex.global.BaseApp;
import com.galmevex.util.LogKw;
import com.galmevex.util.PrefereUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import okhttp3.Call;

public class RongImHelper {

    private static final String TAG = "RongImHelper";

    // 使用缓存的融云token连接，没有则向应用服务器申请（融云密钥只在服务器）
    public static void getToken() {
        final String phone = PrefereUtils.getInstance().getLastPhone();
        // TextUtils.isEmpty treats both null and "" as no cached token, which is also what
        // onTokenIncorrect leaves behind.
        final String rongImToken = PrefereUtils.getInstance().getRongImToken(phone);
        if (!TextUtils.isEmpty(rongImToken)){
            connect(rongImToken);
        } else {
            // The phone number is sent as the user id, the name and the portrait value alike.
            OkHttpUtils.post()
                .url(AppConfig.ENDPOINT + "/api/user/getImToken")
                .addParams("token", BaseApp.getToken())
                .addParams("userId", phone)
                .addParams("name", phone)
                .addParams("portraitUri", phone)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure is only logged, with no retry, so the client stays
                        // unconnected.
                        LogKw.e(TAG, "--getToken onError" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // Malformed JSON, or an empty body that makes Gson return null, throws
                            // here and lands in the catch below.
                            final RongImToken rongImToken = new Gson().fromJson(response, RongImToken.class);
                            LogKw.e(TAG, "--getToken code" + rongImToken.getCode());
                            // Any other code is only logged, and no connection is attempted.
                            if (rongImToken.getCode() == 200) {
                                connect(rongImToken.getToken());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        }
    }

    private static void connect(final String token) {
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                LogKw.e(TAG, "--onError" + errorCode);
            }
            @Override
            public void onSuccess(String userId) {
                // The token is stored under the userId that RongIM reports, while getToken reads
                // it back under the last phone.
                PrefereUtils.getInstance().saveRongImToken(userId, token);
                LogKw.e(TAG, "--onSuccess" + userId);
            }
            @Override
            public void onTokenIncorrect() {
                LogKw.e(TAG, "--onTokenIncorrect");
                String phone = PrefereUtils.getInstance().getLastPhone();
                PrefereUtils.getInstance().saveRongImToken(phone, "");
                // Fetches a fresh token from the server, since the cache is now empty.
                getToken();
            }
        });
    }
}
