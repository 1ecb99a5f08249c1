/*
 * Two home-screen Retrofit-1 calls, each posting the caller's map as form fields. The ads come
 * back as a list of BannerInfo and the recommended categories as a list of RecomGoodsInfo.
 */
package com.galmevex.network;

import com.galmevex.bean.BannerInfo;
import com.galmevex.bean.goods.RecomGoodsInfo;
import com.galmevex.bean.base.Result;

import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface HomeApi {

    // 广告列表
    @FormUrlEncoded
    @POST("/api/home/getAdList")
    void getAdList(@FieldMap Map<String, String> params, Callback<Result<List<BannerInfo>>> callback);

    // 首页推荐分类（各带商品）
    @FormUrlEncoded
    @POST("/api/home/getRecommendGoods")
    void getRecommendGoods(@FieldMap Map<String, String> params, Callback<Result<List<RecomGoodsInfo>>> callback);
}
