package com.galmevex.network;

import com.galmevex.bean.YongjinOrder;
import com.galmevex.bean.YongjinUser;
import com.galmevex.bean.base.Result;
import com.galmevex.bean.coupon.CouponInfo;
import com.galmevex.bean.user.AddressInfo;

import java.util.List;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface UserApi {

    // Mine: commission, referrals and the store application

    /** 佣金余额 */
    @FormUrlEncoded @POST("/api/user/commission")
    void commission(@Field("token") String token, Callback<Result<String>> cb);

    /** 推荐用户佣金排行 */
    @FormUrlEncoded @POST("/api/user/commission_order")
    void commission_order(@Field("token") String token, Callback<Result<List<YongjinUser>>> cb);

    /** 我的推荐 */
    @FormUrlEncoded @POST("/api/user/commission_next")
    void commission_next(@Field("token") String token, Callback<Result<List<YongjinUser>>> cb);

    /** 分销订单 */
    @FormUrlEncoded @POST("/api/user/commission_list")
    void commission_list(@Field("token") String token, Callback<Result<List<YongjinOrder>>> cb);

    /** 店铺认证申请; null fields are left out and keep the stored values */
    @FormUrlEncoded @POST("/api/user/createshop")
    void createshop(@Field("token") String token, @Field("contact") String contact, @Field("mobile") String mobile,
                    @Field("shop_name") String shop_name, @Field("province") int province, @Field("city") int city,
                    @Field("area") int area, @Field("address") String address, @Field("longitude") String longitude,
                    @Field("latitude") String latitude, @Field("shop_type") String shop_type,
                    @Field("idcard_pic1") String idcard_pic1, @Field("idcard_pic2") String idcard_pic2,
                    Callback<Result<Void>> cb);

    // Orders and reviews: delivery addresses and coupons for the order screen

    /**收货地址列表
     * token           是           token*/
    @FormUrlEncoded @POST("/api/user/getUserAddressList")
    void getUserAddressList(@Field("token") String token, Callback<Result<List<AddressInfo>>> cb);

    /**我的店铺优惠券（未使用）
     * token           是           token
     * shop_id         是           店铺ID*/
    @FormUrlEncoded @POST("/api/user/getMyCoupon")
    void getMyCoupon(@Field("token") String token, @Field("shop_id") int shopId, Callback<Result<List<CouponInfo>>> cb);
}
