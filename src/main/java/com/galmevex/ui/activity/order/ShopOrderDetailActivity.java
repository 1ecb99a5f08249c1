package com.galmevex.ui.activity.order;

import android.content.Context;
import android.content.Intent;

import com.galmevex.base.PlainActivity;
import com.galmevex.enumerate.ShopOrderStatus;

/**
 * A shop's order detail: the order it was opened for and the state list it came from.
 */
public class ShopOrderDetailActivity extends PlainActivity {

    public static void start(Context context, ShopOrderStatus status, int orderId) {
        context.startActivity(new Intent(context, ShopOrderDetailActivity.class).putExtra("status", status)
                .putExtra("order_id", orderId));
    }

    @Override
    protected void initUI() {
        show("订单详情", "订单编号：" + getIntent().getIntExtra("order_id", 0)
                + "\n状态：" + getIntent().getSerializableExtra("status"));
    }
}
