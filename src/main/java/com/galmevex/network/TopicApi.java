/*
 * Declares the topic endpoints as a Retrofit interface, where each method posts a form-encoded
 * body and delivers the parsed reply to its Callback. The list and detail calls, and the collect,
 * praise and reply actions, send token plus topic_id or cid and page as separate fields.
 * getPayList alone takes a caller-built map. cid, page and topic_id are typed String, so the
 * caller turns numbers into text before the call. For example, the first page of getUserTopic is
 * sent as "1", since its notes count pages from 1.
 */
package com.galmevex.network;

import com.galmevex.bean.TopicInfoResponse;
import com.galmevex.bean.TopicListBean;
import com.galmevex.bean.TopicResponse;
import com.galmevex.bean.base.Result;
import com.galmevex.bean.topic.TopicCategory;
import com.galmevex.bean.topic.TopicVipResult;

import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * Each call before getPayList delivers TopicResponse or TopicInfoResponse directly, with no Result
 * wrapper, so those callbacks parse a different shape from the Result-wrapped calls after it.
 * collect, praise and addReply answer with the same TopicInfoResponse as the detail calls.
 * sale_detail and buy_detail fetch the monthly-sales and market views of a topic. topic_sale and
 * topic_buy list those views as TopicListBean. In addReply, content is optional by its notes, so a
 * null value leaves that field out of the form.
 */
public interface TopicApi {

    /**获取话题列表(主贴)
     * cid         是             分类ID
     * page        是             页数*/
    @FormUrlEncoded @POST("/api/topic/getList")
    void getList(@Field("token") String token,
                      @Field("cid") String cid,
                      @Field("page") String page,
                      Callback<TopicResponse> cb);

    /**话题详情
     * topic_id    是             话题ID*/
    @FormUrlEncoded @POST("/api/topic/getTopicInfo")
    void getTopicInfo(@Field("token") String token,
                             @Field("topic_id") String topic_id,
                             Callback<TopicInfoResponse> cb);
     /**话题详情(月销售额)
     * topic_id    是             话题ID*/
    @FormUrlEncoded @POST("/api/topic/sale_detail")
    void sale_detail(@Field("token") String token,
                             @Field("topic_id") String topic_id,
                             Callback<TopicInfoResponse> cb);
    /**话题详情(行情)
     * topic_id    是             话题ID*/
    @FormUrlEncoded @POST("/api/topic/buy_detail")
    void buy_detail(@Field("token") String token,
                             @Field("topic_id") String topic_id,
                             Callback<TopicInfoResponse> cb);
    /**收藏话题
     * topic_id    是             话题ID*/
    @FormUrlEncoded @POST("/api/topic/collect")
    void collect(@Field("token") String token,
                 @Field("topic_id") String topic_id,
                 Callback<TopicInfoResponse> cb);

    /**点赞话题
     * topic_id    是             话题ID*/
    @FormUrlEncoded @POST("/api/topic/praise")
    void praise(@Field("token") String token,
                 @Field("topic_id") String topic_id,
                 Callback<TopicInfoResponse> cb);

    /**添加回复
     * topic_id    是             话题ID
     * content     否             回复评论*/
    @FormUrlEncoded @POST("/api/topic/addReply")
    void addReply(@Field("token") String token,
                 @Field("topic_id") String topic_id,
                 @Field("content") String content,
                 Callback<TopicInfoResponse> cb);

    /**用户话题
     * cid         是             分类ID
     * page        是             页数(从1开始)*/
    @FormUrlEncoded @POST("/api/topic/getUserTopic")
    void getUserTopic(@Field("token") String token, @Field("cid") String cid, @Field("page") String page, Callback<TopicResponse> cb);

    /**话题收费列表*/
    @FormUrlEncoded @POST("/api/topic/getPayList")
    void getPayList(@FieldMap Map<String, String> map, Callback<Result<TopicVipResult>> cb);

    /**话题分类
     * token                       token*/
    @FormUrlEncoded @POST("/api/topic/getTopicCategory")
    void getTopicCategory(@Field("token") String token,  Callback<Result<List<TopicCategory>>> cb);

    /**话题列表（行情）
     * token        是              token
     * page         是              页数
     * */
    @FormUrlEncoded @POST("/api/topic/topic_buy")
    void topic_buy(@Field("token") String token, @Field("page") String page,  Callback<Result<TopicListBean>> cb);

    /**月销售额
     * token        是              token
     * page         是              页数
     * */
    @FormUrlEncoded @POST("/api/topic/topic_sale")
    void topic_sale(@Field("token") String token, @Field("page") String page,  Callback<Result<TopicListBean>> cb);

}
