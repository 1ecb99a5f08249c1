/*
 * Builds a typed API instance by passing the application context and the interface class to
 * RetrofitUtils.
 */
package com.galmevex.core;

import com.galmevex.global.BaseApp;

public class ServerReqFactory {

    public <T> T createRequestApi(Class<T> apiInter) {
        return RetrofitUtils.createApi(BaseApp.getContext(), apiInter);
    }
}
