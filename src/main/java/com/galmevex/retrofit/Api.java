/*
 * Declares the Retrofit service for the inventory backend (goods, orders, customers) and for
 * topics and payments. Each method maps to one form-encoded POST and returns an RxJava Observable
 * of HttpResult wrapping that endpoint's bean. Callers pass the session token either as a token
 * field or inside a FieldMap, and list calls add a page number. Array parameters use field names
 * ending in "[]", so Retrofit sends one form field per element under that same name. Nothing is
 * sent until an Observable is subscribed, and each subscription issues its own request.
 */
package com.galmevex.retrofit;

import com.galmevex.bean.CommonBean;
import com.galmevex.bean.MemberBuyBean;
import com.galmevex.bean.MemberPayBean;
import com.galmevex.bean.TopicListBean;
import com.galmevex.ui.activity.jinxiaocun.bean.CoolctionTopicBean;
import com.galmevex.ui.activity.jinxiaocun.bean.CustomerInfoBean;
import com.galmevex.ui.activity.jinxiaocun.bean.CustomerListBean;
import com.galmevex.ui.activity.jinxiaocun.bean.HistoryBean;
import com.galmevex.ui.activity.jinxiaocun.bean.LibraryBean2;
import com.galmevex.ui.activity.jinxiaocun.bean.LibraryInfoBean;
import com.galmevex.ui.activity.jinxiaocun.bean.StatisticalBean;
import com.galmevex.ui.activity.jinxiaocun.bean.StockListBean;
import com.galmevex.ui.activity.topic.bean.GoodsUnitBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Every path starts with a slash, so Retrofit resolves it against the host of the base URL and
 * drops any path the base URL carries. Each method has at least one Field or FieldMap parameter,
 * which FormUrlEncoded requires; the order of the POST and FormUrlEncoded annotations makes no
 * difference. FieldMap entries are sent one by one with their values turned into strings, and
 * Retrofit rejects a map holding a null key or value before any request goes out. makeTopic,
 * sale_add and buy_add return a raw HttpResult, so their payload has no declared bean type.
 */
public interface Api {

    //----------------------------------------------------------------进销存接口(货品)

    //    获取货品列表
    @FormUrlEncoded
    @POST("/api/inventorygoods/getList")
    Observable<HttpResult<StockListBean>> stockList(@Field("token") String token,
        @Field("keyword") String keyword, @Field("order_field") String field,
        @Field("order_sort") String sort, @Field("page") int page);

    //  滞销列表
    @FormUrlEncoded
    @POST("/api/inventorygoods/noSalelist")
    Observable<HttpResult<StockListBean>> noSalelist(@Field("token") String token,
        @Field("month") int month, @Field("order_field") String field,
        @Field("order_sort") String sort, @Field("page") int page);

    //  获取货品信息
    @FormUrlEncoded
    @POST("/api/inventorygoods/getGoodsInfo")
    Observable<HttpResult<StockListBean>> getGoodsInfo(@Field("token") String token,
        @Field("id") String id);

    //  库存预警列表
    @FormUrlEncoded
    @POST("/api/inventorygoods/warningStock")
    Observable<HttpResult<StockListBean>> warningStock(@Field("token") String token,
        @Field("keyword") String keyword, @Field("order_field") String field,
        @Field("order_sort") String sort, @Field("page") int page);

    //    保存货品信息
    @FormUrlEncoded
    @POST("/api/inventorygoods/saveGoodsInfo")
    Observable<HttpResult<CommonBean>> saveGoodsInfo(@FieldMap Map<String, Object> map);

    //    删除货品
    @FormUrlEncoded
    @POST("/api/inventorygoods/deleteGoods")
    Observable<HttpResult<CommonBean>> deleteGoods(@Field("token") String token,
        @Field("id") int id);

    //    添加货品
    @FormUrlEncoded
    @POST("/api/inventorygoods/addGoods")
    Observable<HttpResult<CommonBean>> addGoods(@FieldMap Map<String, Object> map);

    //    货品统计
    @FormUrlEncoded
    @POST("/api/inventorygoods/getStatistical")
    Observable<HttpResult<StatisticalBean>> getStatistical(@Field("token") String token);

    //----------------------------------------------------------------进销存接口(订单)

    //    历史订单列表
    @FormUrlEncoded
    @POST("/api/inventoryorder/getList")
    Observable<HttpResult<HistoryBean>> getHistoryList(@Field("token") String token,
        @Field("month") String month, @Field("pay_type") String payType,
        @Field("keyword") String keyword, @Field("page") int page);

    //    设置订单收款状态
    @FormUrlEncoded
    @POST("/api/inventoryorder/setOrderPay")
    Observable<HttpResult<Void>> setOrderPay(@FieldMap Map<String, String> map);

    //    新增订单
    @POST("/api/inventoryorder/addOrder")
    @FormUrlEncoded
    Observable<HttpResult<LibraryBean2>> addOrder(@FieldMap Map<String, Object> map,
        @Field("goods_arr[]") String[] addOrderData);

    //    订单详情
    @POST("/api/inventoryorder/getOrderinfo")
    @FormUrlEncoded
    Observable<HttpResult<LibraryInfoBean>> getOrderinfo(@Field("token") String token,
        @Field("order_id") String orderId);

    //    获取货品单位
    @FormUrlEncoded
    @POST("/api/public/getGoodsUnit")
    Observable<HttpResult<GoodsUnitBean>> goodsUnit(@Field("token") String token);

    //----------------------------------------------------------------进销存接口(客户)
    //    客户页面列表
    @FormUrlEncoded
    @POST("/api/customer/getlist")
    Observable<HttpResult<CustomerListBean>> getCustomerList(@Field("token") String token,
        @Field("type") String type, @Field("keyword") String keyword, @Field("page") int page);

    //    获取客户信息
    @FormUrlEncoded
    @POST("/api/customer/getCustomerInfo")
    Observable<HttpResult<CustomerInfoBean>> getCustomerInfo(@Field("token") String token,
        @Field("id") String id);

    //    编辑客户信息
    @FormUrlEncoded
    @POST("/api/customer/editCustomer")
    Observable<HttpResult<CommonBean>> editCustomer(@FieldMap Map<String, Object> map);

    //    新增客户接口
    @FormUrlEncoded
    @POST("/api/customer/addCustomer")
    Observable<HttpResult<CommonBean>> addCustomer(@FieldMap Map<String, Object> map);

    //    移除客户接口
    @FormUrlEncoded
    @POST("/api/customer/delCustomer")
    Observable<HttpResult<CommonBean>> delCustomer(@Field("token") String token,
        @Field("id") int id);

    //   批量添加客户
    @FormUrlEncoded
    @POST("/api/customer/batchAddCustomer")
    Observable<HttpResult<CommonBean>> batchAddCustomer(@Field("token") String token,
        @Field("customers[]") String[] customers);

    //----------------------------我的话题
    //    发布话题
    @FormUrlEncoded
    @POST("/api/topic/addTopic")
    Observable<HttpResult> makeTopic(@FieldMap Map<String, Object> map);

    //    我求购的话题
    @FormUrlEncoded
    @POST("/api/topic/my_buy")
    Observable<HttpResult<TopicListBean>> my_buy(
        @Field("token") String token,
        @Field("page") int page
    );

    //    我出售的话题
    @FormUrlEncoded
    @POST("/api/topic/my_sale")
    Observable<HttpResult<TopicListBean>> my_sale(
        @Field("token") String token,
        @Field("page") int page
    );

    //    增加出售话题
    @FormUrlEncoded
    @POST("/api/topic/sale_add")
    Observable<HttpResult> sale_add(@FieldMap Map<String, Object> map);

    //    删除我的话题出售
    @FormUrlEncoded
    @POST("/api/topic/sale_del")
    Observable<HttpResult<CommonBean>> sale_del(@Field("token") String token,
                                                @Field("id") int id);

    //    增加求购
    @FormUrlEncoded
    @POST("/api/topic/buy_add")
    Observable<HttpResult> buy_add(@FieldMap Map<String, Object> map);
    //    删除求购
    @POST("/api/topic/buy_del")
    @FormUrlEncoded
    Observable<HttpResult<CommonBean>> buy_del(@Field("token") String token,
                                               @Field("id") int id);


    //------------------------ 获取话题列表
    @FormUrlEncoded
    @POST("/api/topic/getList")
    Observable<HttpResult<TopicListBean>> getTopicList(@Field("token") String token,
        @Field("cid") String cid, @Field("page") String page);

    //创建支付记录

    @POST("/api/topic/createPayLog")
    @FormUrlEncoded
    Observable<HttpResult<MemberPayBean>> createPayLog(@Field("token") String token,
        @Field("pay_type") String pay_type, @Field("pay_item") String pay_item);

    /**
     * Pays from the account balance by posting token, pay_type, item_type and pay_sn, and yields a
     * CommonBean result. It lives under /api/pay rather than /api/topic like createPayLog, and it
     * names the item field item_type where createPayLog uses pay_item, so callers must not reuse
     * those field names. A null String argument is left out of the form body by Retrofit rather
     * than sent empty.
     */
    @POST("/api/pay/payByBalance")
    @FormUrlEncoded
    Observable<HttpResult<CommonBean>> payByBalance(@Field("token") String token,
        @Field("pay_type") String pay_type, @Field("item_type") String item_type,
        @Field("pay_sn") String pay_sn);


//    获取会员支付项
    @FormUrlEncoded
    @POST("/api/topic/getPayitem")
    Observable<HttpResult<MemberBuyBean>> getMemberInfo(
        @Field("token") String token
    );

    //    获取我的话题列表
    @FormUrlEncoded
    @POST("/api/topic/getUserTopic")
    Observable<HttpResult<TopicListBean>> getUserTopic(
        @Field("token") String token,
        @Field("page") int page
    );

//    删除我的话题
    @POST("/api/topic/delTopic")
    @FormUrlEncoded
    Observable<HttpResult<CommonBean>> delTopic(
        @Field("token") String token,
        @Field("id") int id
    );

    //    获取收藏列表
    @FormUrlEncoded
    @POST("/api/topic/getCollcetList")
    Observable<HttpResult<CoolctionTopicBean>> getCollcetList(
        @Field("token") String token,
        @Field("page") int page
    );

}
