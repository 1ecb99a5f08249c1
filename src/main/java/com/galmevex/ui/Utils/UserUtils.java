/*
 * Static helpers that call the public API through ApiClient and turn Retrofit-1's success and
 * failure callbacks into one listener call. Both requests share reply, so they report the same
 * way. On success the listener gets whether the code is 200, the reply and its message; on a
 * network failure it gets false, null and a fixed message.
 */
package com.galmevex.ui.Utils;

import com.galmevex.bean.LoginResponse;
import com.galmevex.network.ApiClient;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The SMS code and registration calls; each listener hears whether the reply's code was 200, the
 * reply, and its message.
 */
public class UserUtils {

    public interface getLoginListener {
        void load(boolean result, LoginResponse loginResponse, String msg);
    }

    /**
     * Redeclares the login listener's method, so a register listener can be passed wherever reply
     * expects a login listener.
     */
    public interface getRegisterListener extends getLoginListener {
        void load(boolean result, LoginResponse loginResponse, String msg);
    }

    public static void getVerifyInfo(String phone, String type, final getLoginListener listener) {
        ApiClient.getPublicApi().getVerify(phone, type, reply(listener));
    }

    public static void getRegisterInfo(String phone, String md5Pwd, String code, String inviteCode, final getRegisterListener listener) {
        ApiClient.getPublicApi().getRegister(phone, md5Pwd, code, inviteCode, reply(listener));
    }

    private static Callback<LoginResponse> reply(final getLoginListener listener) {
        return new Callback<LoginResponse>() {
            @Override
            public void success(LoginResponse loginResponse, Response response) {
                listener.load(loginResponse.getCode() == 200, loginResponse, loginResponse.getMessage());
            }

            @Override
            public void failure(RetrofitError error) {
                listener.load(false, null, "网络连接失败");
            }
        };
    }
}
