/*
 * Plain hot-goods screen that shows the shop id passed to start, or 0 if the extra is missing.
 */
package com.galmevex.ui.activity.shop;

import android.content.Context;
import android.content.Intent;

import com.galmevex.base.PlainActivity;

/**
 * A shop's hot goods: the shop it was opened for.
 */
public class ShopHotGoodsActivity extends PlainActivity {

    public static void start(Context context, int shopId) {
        context.startActivity(new Intent(context, ShopHotGoodsActivity.class).putExtra("shop_id", shopId));
    }

    @Override
    protected void initUI() {
        show("热卖商品", "店铺编号：" + getIntent().getIntExtra("shop_id", 0));
    }
}
