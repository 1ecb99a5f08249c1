package com.galmevex.network;

import com.galmevex.bean.base.Page;
import com.galmevex.bean.base.Result;
import com.galmevex.bean.evaluate.EvaluateItem;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * Order reviews: read an order's review, write it, append to it, and list the user's reviews.
 * goods[] carries one AddEvaModel JSON text per goods line.
 */
public interface EvaluateApi {

    /**订单评价详情
     * token           是           token
     * order_id        是           订单ID*/
    @FormUrlEncoded @POST("/api/evaluate/getOrderComment")
    void getOrderComment(@FieldMap Map<String, String> map, Callback<Result<Page<EvaluateItem>>> cb);

    /**发表评价*/
    @FormUrlEncoded @POST("/api/evaluate/addComment")
    void addComment(@Field("token") String token,
                    @Field("order_id") String orderId,
                    @Field("desc_score") String descScore,
                    @Field("logistics_score") String logisticsScore,
                    @Field("service_score") String serviceScore,
                    @Field("goods[]") String[] goods,
                    Callback<Result<Void>> cb);

    /**追加评价*/
    @FormUrlEncoded @POST("/api/evaluate/appendComment")
    void appendComment(@Field("token") String token,
                       @Field("order_id") String orderId,
                       @Field("goods[]") String[] goods,
                       Callback<Result<Void>> cb);

    /**我的评价*/
    @FormUrlEncoded @POST("/api/evaluate/getCommentByUser")
    void getCommentByUser(@Field("token") String token, @Field("page") int page, Callback<Result<Page<EvaluateItem>>> cb);
}
