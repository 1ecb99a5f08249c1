package com.galmevex.ui.activity.order;

import android.content.Context;
import android.content.Intent;

import com.galmevex.base.PlainActivity;
import com.galmevex.enumerate.OrderStatus;

/**
 * Refund detail: the order it was opened for, its state and whether the shop side looks at it.
 */
public class OrderRefundDetailActivity extends PlainActivity {

    public static void start(Context context, OrderStatus status, int orderId, boolean isShop) {
        context.startActivity(new Intent(context, OrderRefundDetailActivity.class).putExtra("status", status)
                .putExtra("order_id", orderId).putExtra("is_shop", isShop));
    }

    @Override
    protected void initUI() {
        show("退换货详情", "订单编号：" + getIntent().getIntExtra("order_id", 0)
                + "\n状态：" + getIntent().getSerializableExtra("status")
                + "\n店铺端：" + (getIntent().getBooleanExtra("is_shop", false) ? "是" : "否"));
    }
}
