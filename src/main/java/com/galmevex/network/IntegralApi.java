/*
 * Declares the points and daily sign-in endpoints as a Retrofit interface, where each method posts
 * a form-encoded body and hands the parsed reply to its Callback instead of returning it. Most
 * calls send only the user token. getIntegralList and signList take their fields from a
 * caller-built map, so the caller chooses the key names. Every reply comes wrapped in Result, with
 * getIntegralList paged through Page.
 */
package com.galmevex.network;

import com.galmevex.bean.base.Page;
import com.galmevex.bean.base.Result;
import com.galmevex.bean.user.IntegralInfo;
import com.galmevex.bean.user.IntegralLotteryInfo;
import com.galmevex.bean.user.IntegralRule;
import com.galmevex.bean.user.Lottery;
import com.galmevex.bean.user.SignInfo;
import com.galmevex.bean.user.SignResult;

import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * getMyIntegral replies with SignInfo rather than an integral type, and signIn replies with
 * SignResult. signList yields plain strings, so the callback parses any dates or flags itself.
 */
public interface IntegralApi {

    /**获取我的积分*/
    @FormUrlEncoded @POST("/api/integral/getMyIntegral")
    void getMyIntegral(@Field("token") String token, Callback<Result<SignInfo>> cb);

    /**积分规则*/
    @FormUrlEncoded @POST("/api/integral/getRules")
    void getRule(@Field("token") String token, Callback<Result<IntegralRule>> cb);

    /**积分记录*/
    @FormUrlEncoded @POST("/api/integral/getIntegralList")
    void getIntegralList(@FieldMap Map<String, String> map, Callback<Result<Page<IntegralInfo>>> cb);

    /**兑换记录*/
    @FormUrlEncoded @POST("/api/integral/getIntegralLottery")
    void getIntegralLottery(@Field("token") String token, Callback<Result<List<IntegralLotteryInfo>>> cb);

    /**积分兑换*/
    @FormUrlEncoded @POST("/api/integral/lottery")
    void lottery(@Field("token") String token, Callback<Result<Lottery>> cb);

    /**每日签到*/
    @FormUrlEncoded @POST("/api/user/signIn")
    void signIn(@Field("token") String token, Callback<Result<SignResult>> cb);

    /**签到记录*/
    @FormUrlEncoded @POST("/api/user/signList")
    void signList(@FieldMap Map<String, String> map, Callback<Result<List<String>>> cb);

}
