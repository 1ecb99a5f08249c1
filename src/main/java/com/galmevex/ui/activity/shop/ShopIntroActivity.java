/*
 * Plain shop-introduction screen that shows the shop id passed to start, or 0 if the extra is
 * missing.
 */
package com.galmevex.ui.activity.shop;

import android.content.Context;
import android.content.Intent;

import com.galmevex.base.PlainActivity;

/**
 * Shop introduction: the shop it was opened for.
 */
public class ShopIntroActivity extends PlainActivity {

    public static void start(Context context, int shopId) {
        context.startActivity(new Intent(context, ShopIntroActivity.class).putExtra("shop_id", shopId));
    }

    @Override
    protected void initUI() {
        show("店铺介绍", "店铺编号：" + getIntent().getIntExtra("shop_id", 0));
    }
}
