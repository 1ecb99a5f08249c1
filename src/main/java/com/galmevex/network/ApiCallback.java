package com.galmevex.network;

import com.galmevex.base.ExtensionsKt;
import com.galmevex.bean.base.Result;
import com.galmevex.global.BaseApp;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Splits a reply into success (code 200, with its data) and a server error; both errors show a
 * toast unless a subclass says otherwise, and then call onAnyError.
 */
public abstract class ApiCallback<T> implements Callback<Result<T>> {

    public abstract void onApiSuccess(T data);

    public void onApiError(Result result) {
        ExtensionsKt.showToastError(BaseApp.getContext(),
                result == null || result.getMessage() == null ? "请求失败" : result.getMessage());
        onAnyError();
    }

    /**
     * Called after the toast of either error, the server's or the network's; does nothing unless
     * overridden.
     */
    public void onAnyError() {
    }

    @Override
    public void success(Result<T> result, Response response) {
        if (result != null && result.isOk()) {
            onApiSuccess(result.getData());
        } else {
            onApiError(result);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        ExtensionsKt.showToastError(BaseApp.getContext(), "网络连接失败");
        onAnyError();
    }
}
