/*
 * Lets the user enter how many points to spend on one order, then returns the number and its money
 * value. initData makes two independent requests, one for the points held and one for the rate.
 * Each reply stores its value and calls showRule, which fills the texts and enables confirm only
 * after both have arrived. Confirm checks the entry against getMaxIntegral before finishing.
 */
package com.galmevex.ui.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.user.IntegralRule;
import com.galmevex.bean.user.SignInfo;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;

/**
 * Points for one shop's order (request 4116): the entry may not pass the points held nor the
 * order total at the points rule; returns "num" and its money value "price" = num / rate.
 */
public class OrderUseIntegralActivity extends BaseActivity {

    /**
     * Stays -1 until the held points arrive, and showRule reads a negative value as not yet
     * loaded.
     */
    private int mHeld = -1;
    /**
     * Points per one yuan; stays 0 until the rule arrives.
     */
    private int mRate;

    public static void start(Activity context, String shopName, double total) {
        Intent intent = new Intent(context, OrderUseIntegralActivity.class);
        intent.putExtra("shop_name", shopName);
        intent.putExtra("total", total);
        context.startActivityForResult(intent, 4116);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.order_use_integral_activity;
    }

    @Override
    protected void initUI() {
        CommonTitleBar title = findViewById(R.id.title);
        title.setTitleText("使用积分");
        title.setLeftTextClickListener(this);
        ((TextView) findViewById(R.id.integral_shop)).setText("店铺：" + getIntent().getStringExtra("shop_name"));
        // Confirm stays disabled until showRule has both values, so the division by mRate on
        // confirm only runs with a positive rate.
        findViewById(R.id.integral_confirm).setEnabled(false);
        findViewById(R.id.integral_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = ((EditText) findViewById(R.id.integral_num)).getText().toString().trim();
                // A blank entry counts as 0 points, which passes the check and returns a price of
                // 0.
                int num = TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text);
                // Example: 500 points held, rate 100 and total 3.5 give min(500, 350) = 350, so an
                // entry of 400 is refused.
                if (num > getMaxIntegral()) {
                    showToastError("最多可使用" + getMaxIntegral() + "积分");
                    return;
                }
                // The cast keeps the fraction: 350 points at rate 100 give 3.5.
                setResult(RESULT_OK, new Intent().putExtra("num", num).putExtra("price", (double) num / mRate));
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        ApiClient.getIntegralApi().getMyIntegral(getToken(), new ApiCallback<SignInfo>() {
            @Override
            public void onApiSuccess(SignInfo data) {
                mHeld = data.getIntegral();
                showRule();
            }
        });
        ApiClient.getIntegralApi().getRule(getToken(), new ApiCallback<IntegralRule>() {
            @Override
            public void onApiSuccess(IntegralRule data) {
                mRate = data.getRate();
                showRule();
            }
        });
    }

    /** The smaller of the points held and the order total in points. */
    private int getMaxIntegral() {
        // The floor drops part points: a total of 3.456 at rate 100 gives 345.6, which becomes
        // 345.
        return Math.min(mHeld, (int) Math.floor(getIntent().getDoubleExtra("total", 0) * mRate));
    }

    private void showRule() {
        // Both callbacks call this, in either order. The first one to arrive returns here and the
        // second one fills the screen.
        if (mHeld < 0 || mRate <= 0) {
            return;
        }
        ((TextView) findViewById(R.id.integral_held)).setText("可用积分：" + mHeld);
        ((TextView) findViewById(R.id.integral_rule)).setText(mRate + "积分抵扣1元，本单最多可用" + getMaxIntegral() + "积分");
        findViewById(R.id.integral_confirm).setEnabled(true);
    }
}
