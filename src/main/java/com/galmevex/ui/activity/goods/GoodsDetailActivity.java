/*
 * Shows a fixed goods-detail title with the goods id from the intent as its text; an absent id
 * reads as 0.
 */
package com.galmevex.ui.activity.goods;

import android.content.Context;
import android.content.Intent;

import com.galmevex.base.PlainActivity;

/**
 * Goods detail: the goods it was opened for.
 */
public class GoodsDetailActivity extends PlainActivity {

    public static void start(Context context, int goodsId) {
        context.startActivity(new Intent(context, GoodsDetailActivity.class).putExtra("goods_id", goodsId));
    }

    @Override
    protected void initUI() {
        show("商品详情", "商品编号：" + getIntent().getIntExtra("goods_id", 0));
    }
}
