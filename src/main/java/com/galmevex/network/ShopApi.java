package com.galmevex.network;

import com.galmevex.bean.base.Page;
import com.galmevex.bean.base.Result;
import com.galmevex.bean.goods.GoodsCategory;
import com.galmevex.bean.goods.RecomShopGoods;
import com.galmevex.bean.shop.ShopCollect;
import com.galmevex.bean.shop.ShopContract;
import com.galmevex.bean.shop.ShopGoodsStatistics;
import com.galmevex.bean.shop.ShopId;
import com.galmevex.bean.shop.ShopInfo;
import com.galmevex.bean.shop.ShopLevelData;
import com.galmevex.bean.shop.ShopStatement;
import com.galmevex.bean.shop.ShopStatementDetail;
import com.galmevex.bean.shop.ShopVipOrder;

import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * Shop endpoints. updateShopCategory, updateShopCartype and updateShopBrands send each id as a
 * repeated field under the "[]" name. An empty array sends only the token. updateShopInfo sends
 * the token field alongside the map, so the map should not hold its own token key, or two token
 * fields go out. shop_id, has_technical, shop_level and code are ints and are always sent,
 * zero included. getContract, shoplevel_list and getShopType take no parameters and carry no form
 * fields. setShopLevel answers with a ShopVipOrder rather than Void. getShopId's token is optional
 * per its notes, so that map may be empty. Paths such as getshoplist and getCollcetList form the
 * request URL and must be kept exactly as written.
 */
public interface ShopApi {

    /**获取店铺列表
     * shop_type       是            店铺类型
     * page            是            页数*/
    @FormUrlEncoded @POST("/api/shop/getshoplist")
    void getShopList(@FieldMap Map<String, String> map, Callback<Result<Page<ShopInfo>>> cb);

    /**获取店铺信息
     * shop_id         是            店铺ID*/
    @FormUrlEncoded @POST("/api/shop/getshopinfo")
    void getShopInfo(@FieldMap Map<String, String> map, Callback<Result<ShopInfo>> cb);

    /**获取我的店铺信息
     * token           是            token*/
    @FormUrlEncoded @POST("/api/shop/getMyShop")
    void getMyShop(@Field("token") String token, Callback<Result<ShopInfo>> cb);

    /**获取推荐店铺*/
    @FormUrlEncoded @POST("/api/shop/getRecommendShop")
    void getRecommendShop(@FieldMap Map<String, String> map, Callback<Result<Page<RecomShopGoods>>> cb);

    /**验证店铺名称
     * shop_name         否            店铺名称*/
    @FormUrlEncoded @POST("/api/shop/checkShopName")
    void checkShopName(@FieldMap Map<String, String> map, Callback<Result<Void>> cb);

    /**获取店铺ID
     * token           否            token*/
    @FormUrlEncoded @POST("/api/shop/getShopId")
    void getShopId(@FieldMap Map<String, String> map, Callback<Result<ShopId>> cb);

    /**修改店铺分类
     * token           是            token*/
    @FormUrlEncoded @POST("/api/shop/updateShopCategory")
    void updateShopCategory(@Field("token") String token,
                     @Field("category_ids[]") String[]  category_ids,
                     Callback<Result<Void>> cb);

    /**修改店铺汽车分类
     * token           是            token*/
    @FormUrlEncoded @POST("/api/shop/updateShopCartype")
    void updateShopCartype(@Field("token") String token,
                     @Field("car_types[]") String[]  car_types,
                     Callback<Result<Void>> cb);

    /**修改店铺品牌
     * token           是            token*/
    @FormUrlEncoded @POST("/api/shop/updateShopBrands")
    void updateShopBrands(@Field("token") String token,
                     @Field("brand_ids[]") String[]  brand_ids,
                     Callback<Result<Void>> cb);

    /**获取商家合同*/
    @POST("/api/shop/getContract")
    void getContract(Callback<Result<ShopContract>> cb);

    /**获取店铺分类
         * shop_id           是            shop_id*/
    @FormUrlEncoded @POST("/api/category/getShopCategoryList")
    void getShopCategoryList(@Field("shop_id") int shop_id, Callback<Result<List<GoodsCategory>>> cb);

    /**修改店铺信息
     * token           是            token*/
    @FormUrlEncoded @POST("/api/shop/updateShopInfo")
    void updateShopInfo(@Field("token") String token, @FieldMap Map<String, String> map, Callback<Result<Void>> cb);

    /**设置店铺等级
     * token              是            token
     * has_technical      是            是否含技术服务
     * shop_level         是            店铺等级*/
    @FormUrlEncoded @POST("/api/shop/setShopLevel")
    void setShopLevel(@Field("token") String token,
                      @Field("has_technical") int has_technical,
                      @Field("shop_level") int shop_level,
                      Callback<Result<ShopVipOrder>> cb);

    /*等级套餐详情*/
    @POST("/api/shop/shoplevel_list")
    void shoplevel_list(Callback<Result<ShopLevelData>> cb);

    /**获取店铺对账单列表
     * token         是             token
     * page          是             页数*/
    @FormUrlEncoded @POST("/api/shop/getShopStatementList")
    void getShopStatementList(@FieldMap Map<String, String> map, Callback<Result<Page<ShopStatement>>> cb);

    /**查询店铺对账单
     * token            是             买家token
     * shop_statement_id       是             店铺对账单id*/
    @FormUrlEncoded @POST("/api/shop/getShopStatementInfo")
    void getShopStatementInfo(@FieldMap Map<String, String> map, Callback<Result<ShopStatementDetail>> cb);

    /**获取商品数
     * token            是             token*/
    @FormUrlEncoded @POST("/api/shop/getTotalGoods")
    void getTotalGoods(@Field("token") String token, Callback<Result<List<ShopGoodsStatistics>>> cb);

    /**获取关注的店铺列表
     * token            是             token
     * page             是             页数*/
    @FormUrlEncoded @POST("/api/shop/getCollcetList")
    void getCollcetList(@Field("token") String token, @Field("page") int page, Callback<Result<Page<ShopCollect>>> cb);

    /**关注商家
     * token            是             token
     * shop_id            是             店铺ID*/
    @FormUrlEncoded @POST("/api/shop/collect")
    void collect(@Field("token") String token, @Field("shop_id") int shop_id, Callback<Result<Void>> cb);

    /**获取店铺类型*/
    @POST("/api/shop/getShopType")
    void getShopType(Callback<Result<List<String>>> cb);

    /**修改模板
     **/
    @FormUrlEncoded @POST("/api/Inviter/change_template")
    void change_template(@Field("token") String token,@Field("code") int code, Callback<Result<Void>> cb);
}
