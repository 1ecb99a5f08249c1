package com.galmevex.network;

import com.galmevex.bean.base.Page;
import com.galmevex.bean.base.Result;
import com.galmevex.bean.order.AddOrderQuick;
import com.galmevex.bean.order.Logistics;
import com.galmevex.bean.order.LogisticsStatus;
import com.galmevex.bean.order.Order;
import com.galmevex.bean.order.OrderStatistical;
import com.galmevex.bean.order.RefundInfo;
import com.galmevex.bean.order.RefundLog;

import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * Order, refund and logistics endpoints. Array parameters go out as one repeated field per
 * element, which is why their names end in "[]". An empty array sends no field at all, and null
 * values are left out. addOrder sends integral_reduce[] as a list, each item in the
 * start_index_point form shown. addOrderQuick sends a single integral_reduce string: 60_600 means
 * 60 points taking 600 fen, or 6.00, off the price. int fields are always sent, so address_id 0
 * reaches the server as "0" instead of being omitted. getLogisticsList has no parameters and carries
 * no form fields. The map for getOrderList needs page. Its status key is optional, and 99 asks for
 * orders in every state.
 */
public interface OrderApi {

    /**创建订单(普通)
     * token           是           token
     * shopcart_ids[]  是           购物车ID，一般是商品ID+规格ID用"_"连接,例：123_1
     * address_id      是           地址ID
     * coupon_id       否           优惠券ID
     * integral_reduce 否           积分抵扣,例：123_123_1231表示start_index_point(抵扣的积分额),抵扣的积分使用cents用"_"连接
     * integral_reduce 否           [147779317655599_0_40,147782008306647_0_10]
     * remark_info[]   否           商品留言信息（0隐私升级VIP）,用"_"拼接：ID_留言_0/1
     * */
    @FormUrlEncoded @POST("/api/order/addOrder")
    void addOrder(@Field("token") String token,
                  @Field("shopcart_ids[]") String[] goodsId,
                  @Field("address_id") int addressId,
                  @Field("coupon_id") String couponId,
                  @Field("integral_reduce[]") String[] integral,
                  @Field("remark_info[]") String[] remarkInfo,
                  Callback<Result<AddOrderQuick>> cb);

    /**创建订单（立即购买）
     * goods_id        是           商品ID
     * specprice_info［］ 是         商品规格信息 商品规格价格id_数量（多个以逗号隔开）
     * coupon_id       否           优惠券ID
     * integral_reduce 否           积分抵扣（积分数_抵扣金额（分）示例:60_600）
     * remark          否           商品留言
     * */
    @FormUrlEncoded @POST("/api/order/addOrderQuick")
    void addOrderQuick(@Field("token") String token,
                       @Field("goods_id") int goodsId,
                       @Field("specprice_info[]") String[] specprice_info,
                       @Field("address_id") int addressId,
                       @Field("coupon_id") String couponId,
                       @Field("integral_reduce") String integral,
                       @Field("remark") String remark,

                       Callback<Result<AddOrderQuick>> cb);

    /**修改订单金额
     * token           是           token
     * order_id       是         目标订单ID*/
    @FormUrlEncoded @POST("/api/order/changeMoney")
    void changeMoney(@FieldMap Map<String, String> map, Callback<Result<Void>> cb);

    /**订单列表
     * token           是           token
     * status          否           订单状态 0未付款 1进行中待收货 2：已完成待评价 99不区分状态
     * is_shop         否           是否查询商铺单 0不是 1是
     * page            是           页数
     * */
    @FormUrlEncoded @POST("/api/order/getOrderList")
    void getOrderList(@FieldMap Map<String, String> map, Callback<Result<Page<Order>>> cb);

    /**退款中的订单列表*/
    @FormUrlEncoded @POST("/api/order/getReundingOrder")
    void getReundingOrder(@FieldMap Map<String, String> map, Callback<Result<Page<Order>>> cb);

    /**根据ID获取订单信息
     * token          是             token
     * order_id       是           订单ID
     * */
    @FormUrlEncoded @POST("/api/order/getOrderInfo")
    void getOrderInfo(@FieldMap Map<String, String> map, Callback<Result<Order>> cb);

    /**获取申述纪录*/
    @FormUrlEncoded @POST("/api/Refund/getLogList")
    void getLogList(@FieldMap Map<String, String> map, Callback<Result<List<RefundLog>>> cb);

    /**查看信息
     * to_token        是           token
     * tab             是           详情类型
     * id              是           详请ID*/
    @FormUrlEncoded @POST("/api/Refund/getRefundInfo")
    void getRefundInfo(@FieldMap Map<String, String> map, Callback<Result<RefundInfo>> cb);

    /**物流公司列表*/
    @POST("/api/logistics/getLogisticsList")
    void getLogisticsList(Callback<Result<List<Logistics>>> cb);

    /**订单跟踪
     * shipping_code   是           物流公司编码
     * invoice_no      是           物流单号*/
    @FormUrlEncoded @POST("/api/logistics/getOrderLogistics")
    void getOrderLogistics(@FieldMap Map<String, String> map, Callback<Result<LogisticsStatus>> cb);

    /**获取服务费
     * price           是           商品单价*/
    @FormUrlEncoded @POST("/api/public/getServiceFee")
    void getServiceFee(@Field("price") String price, Callback<Result<String>> cb);

    /**退款退货
     * order_id        是           ORDER_ID*/
    @FormUrlEncoded @POST("/api/refund/addAppeal")
    void addAppeal(@FieldMap Map<String, String> map, Callback<Result<Void>> cb);

    /**退货填写物流信息
     * token           是           token
     * order_id        是           ORDER_ID
     * refund_sn       是           退款SN码
     * courier_company 是           物流公司
     * courier_number  是           物流单号*/
    @FormUrlEncoded @POST("/api/refund/returnLogistic")
    void returnLogistic(@FieldMap Map<String, String> map, Callback<Result<Void>> cb);

    /**设置退款状态
     * token           是           token
     * order_id        是           ORDER_ID
     * pay_sn          是           订单编号*/
    @FormUrlEncoded @POST("/api/Refund/setStatus")
    void setRefundStatus(@FieldMap Map<String, String> map, Callback<Result<Void>> cb);

    /**删除订单
     * token           是           token
     * order_id        是           ORDER_ID*/
    @FormUrlEncoded @POST("/api/order/deleteOrder")
    void deleteOrder(@FieldMap Map<String, String> map, Callback<Result<Void>> cb);

    /**确认收货
     * token           是           token
     * order_id        是           ORDER_ID*/
    @FormUrlEncoded @POST("/api/order/updateOrderStatus")
    void updateOrderStatus(@FieldMap Map<String, String> map, Callback<Result<Void>> cb);

    /**支付（余额支付）
     * token           是           token
     * pay_type        否           充值类型（默认余额）
     * item_type       否           支付订单类型（默认订单）
     * pay_sn          否           支付订单号pay_sn（可以一次支付多个订单）
     * */
    @FormUrlEncoded @POST("/api/pay/payByBalance")
    void payByBalance(@Field("token") String token,
                      @Field("pay_type") String pay_type,
                      @Field("item_type") String item_type,
                      @Field("pay_sn") String pay_sn,
                      Callback<Result<Void>> cb);

    /**订单统计
     * token           是           token
     * is_shop         否           0我购买的 1我卖出的
     * */
    @FormUrlEncoded @POST("/api/order/getOrderStatistical")
    void getOrderStatistical(@Field("token") String token,
                      @Field("is_shop") int is_shop,
                      Callback<Result<List<OrderStatistical>>> cb);
}
