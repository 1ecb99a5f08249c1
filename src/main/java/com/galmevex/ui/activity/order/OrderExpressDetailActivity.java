/*
 * Plain delivery-detail screen that shows only the order id passed to start, or 0 if the extra is
 * missing.
 */
package com.galmevex.ui.activity.order;

import android.content.Context;
import android.content.Intent;

import com.galmevex.base.PlainActivity;

/**
 * Delivery detail: the order it was opened for.
 */
public class OrderExpressDetailActivity extends PlainActivity {

    public static void start(Context context, int orderId) {
        context.startActivity(new Intent(context, OrderExpressDetailActivity.class).putExtra("order_id", orderId));
    }

    @Override
    protected void initUI() {
        show("物流详情", "订单编号：" + getIntent().getIntExtra("order_id", 0));
    }
}
