/*
 * Plain shop-coupon screen that shows the shop id passed to start, or 0 if the extra is missing.
 */
package com.galmevex.ui.activity.shop;

import android.content.Context;
import android.content.Intent;

import com.galmevex.base.PlainActivity;

/**
 * A shop's coupons: the shop it was opened for.
 */
public class GetShopCouponActivity extends PlainActivity {

    public static void start(Context context, int shopId, boolean isSelect) {
        context.startActivity(new Intent(context, GetShopCouponActivity.class).putExtra("shop_id", shopId));
    }

    @Override
    protected void initUI() {
        show("店铺优惠券", "店铺编号：" + getIntent().getIntExtra("shop_id", 0));
    }
}
