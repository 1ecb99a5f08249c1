package com.galmevex.network;

import com.galmevex.bean.base.Page;
import com.galmevex.bean.base.Result;
import com.galmevex.bean.goods.UnionGoods;
import com.galmevex.bean.order.AddOrderQuick;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * Group-buy endpoints. A map carries only one value per key, so in addGoods the multi-valued
 * fields such as image[], price_info[] and category_ids[] go as one comma-joined string, as the
 * notes describe. For example, price_info[] "120_99" is original price 120 and selling price 99.
 * lots_price[] "10-80" prices a group of 10 pieces at 80. addOrderUnion and updateSpecprice take
 * real arrays instead, sent as one repeated field per element. In addOrderUnion the parameter full
 * is sent as is_full_pay, where 1 means one-off payment. goods_id, address_id and is_full_pay are
 * ints, so 0 is still sent. getShopGoodsList filters by a single area_code, while getGoodsList
 * takes id lists for region, brand, category and type.
 */
public interface UnionApi {

    /**根据条件获取组团商品列表
     * token            是             token
     * order_sort       是             排序类型 (0默认 1销量 2价格)
     * order_type       是             排序方式 排序字段：(0默认 1升序 2降序)
     * area_code        是             行政区域ID
     * union_category_id   否             商品分类ID
     * page             是             页数
     * */
    @FormUrlEncoded @POST("/api/union/getShopGoodsList")
    void getShopGoodsList(@FieldMap Map<String, String> map, Callback<Result<Page<UnionGoods>>> cb);

    /**根据条件获取组团商品列表
     * order_sort       是             排序类型(0默认 1销量 2价格)
     * order_type       是             排序方式 排序字段：(0默认 1升序 2降序)
     * region_ids       是             行政区域ID片段（列）
     * brand_ids        是             品牌IDid片段（列：）
     * category_ids     是             商品分类ID片段（列：）
     * type_ids         是             组团类型ID片段（列：）
     * page             是             页数
     * */
    @FormUrlEncoded @POST("/api/union/getGoodsList")
    void getGoodsList(@FieldMap Map<String, String> map, Callback<Result<Page<UnionGoods>>> cb);

    /**获取组团商品信息
     * token             是             token
     * id                是             商品ID
     * */
    @FormUrlEncoded @POST("/api/union/getGoodsInfo")
    void getGoodsInfo(@FieldMap Map<String, String> map, Callback<Result<UnionGoods>> cb);

    /**添加组团商品
     * token             是             token
     * image[]           是             商品图片，多个以逗号隔开，至少一张
     * price_info[]      是             规格信息，多个以逗号隔开，至少一个 格式：原价_销售价
     * shop_id           是             店铺ID
     * brand_id          是             品牌ID
     * region_id         是             行政区域ID isvip
     * cart_id           是             车系ID
     * seo_keywords      是             SEO词
     * title             是             商品详细标题
     * shop_price        是             商品价格
     * goods_remark      否             商品描述
     * shipping_fee      是             物流费用
     * home_pass         是             是否上门提货 0否1是
     * stock             是             商品库存
     * weight            是             商品重量
     * is_pass           是             是否包邮 0否1是
     * category_ids[]    是             商品分类ID，多个以逗号隔开
     * model_category_ids[]   否         商品型号类别，多个以逗号隔开
     * model_ids[]       否             商品型号ID，多个以逗号隔开（包含型号类别任意一个）
     * is_lots           否             0 单一组团1 阶梯型组团
     * is_lot_price      是             1 阶梯价 2差额价格
     * lots_price[]      否             阶梯价格 格式：组团件数-价格
     * auto_renew        是             1自动续团
     * price_exclusive   否             1低价专享
     * for_the_elderly   否             1老年机
     * */
    @FormUrlEncoded @POST("/api/union/addGoods")
    void addGoods(@FieldMap Map<String, String> map, Callback<Result<Void>> cb);

    /**参团下单
     * token           是           token
     * goods_id        是           商品ID
     * address_id      是           地址ID
     * is_full_pay     否           是否一次性付款(0否 1是)
     * specprice_info  否           商品规格信息
     * */
    @FormUrlEncoded
    @POST("/api/order/addOrderUnion")
    void addOrderUnion(@Field("token") String token,
                       @Field("goods_id") int goodsId,
                       @Field("address_id") int addressId,
                       @Field("is_full_pay") int full,
                       @Field("specprice_info[]") String[] specprice_info,
                       Callback<Result<AddOrderQuick>> cb);

    /**修改团购商品规格
     * price_arr[]      是             规格价格信息
     * */
    @FormUrlEncoded @POST("/api/union/updateSpecprice")
    void updateSpecprice(@Field("token") String token,@Field("price_arr[]") String[] price_arr, Callback<Result<Void>> cb);



    /**删除组团商品
     * token             是             token
     * id                是             商品ID*/
    @FormUrlEncoded @POST("/api/union/delGoods")
    void delGoods(@FieldMap Map<String, String> map, Callback<Result<Void>> cb);

    /**修改组团商品信息
     * token             是             token
     * id                是             商品ID*/
    @FormUrlEncoded @POST("/api/union/editGoods")
    void editGoods(@FieldMap Map<String, String> map, Callback<Result<Void>> cb);

    /**收藏组团商品
     * token             是             token
     * goods_id          是             商品ID*/
    @FormUrlEncoded @POST("/api/union/collect")
    void collect(@FieldMap Map<String, String> map, Callback<Result<Void>> cb);

}
