/*
 * Retrofit-1 goods list call. The caller's map is posted as form fields, and the reply is one Page
 * of SimpleGoodsInfo handed to the callback.
 */
package com.galmevex.network;

import com.galmevex.bean.base.Page;
import com.galmevex.bean.base.Result;
import com.galmevex.bean.goods.SimpleGoodsInfo;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface GoodsApi {

    // 商品列表
    @FormUrlEncoded
    @POST("/api/goods/getGoodsList")
    void getGoodsList(@FieldMap Map<String, String> params, Callback<Result<Page<SimpleGoodsInfo>>> callback);
}
