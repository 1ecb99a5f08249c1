package com.galmevex.network;

import com.galmevex.bean.base.Result;
import com.galmevex.bean.coupon.CouponInfo;
import com.galmevex.bean.user.AddressInfo;

import java.util.List;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface UserApi {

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
