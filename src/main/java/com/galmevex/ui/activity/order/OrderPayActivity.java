/*
 * Plain text summary of an order to be paid: title, order number, amount and pay type, all read
 * back from the extras that start sets.
 */
package com.galmevex.ui.activity.order;

import android.content.Context;
import android.content.Intent;

import com.galmevex.base.PlainActivity;
import com.galmevex.enumerate.PayItemType;

/**
 * Pay hand-off: the order it was opened for. No payment is made here; the order stays unpaid.
 */
public class OrderPayActivity extends PlainActivity {

    /**
     * totalText is shown exactly as given after the currency sign, so it has to be formatted
     * already.
     */
    public static void start(Context context, String totalText, String orderSn, String title, PayItemType type) {
        context.startActivity(new Intent(context, OrderPayActivity.class).putExtra("total", totalText)
                .putExtra("order_sn", orderSn).putExtra("title", title).putExtra("pay_type", type));
    }

    @Override
    protected void initUI() {
        // The pay type is printed through its toString.
        show("订单支付", getIntent().getStringExtra("title") + "\n订单号：" + getIntent().getStringExtra("order_sn")
                + "\n应付金额：￥" + getIntent().getStringExtra("total") + "\n" + getIntent().getSerializableExtra("pay_type"));
    }
}
