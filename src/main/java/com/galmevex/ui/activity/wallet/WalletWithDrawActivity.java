/*
 * Plain withdraw screen that shows the balance string passed to start as it is.
 */
package com.galmevex.ui.activity.wallet;

import android.content.Context;
import android.content.Intent;

import com.galmevex.base.PlainActivity;

/**
 * Withdraw: the balance it was opened with.
 */
public class WalletWithDrawActivity extends PlainActivity {

    public static void start(Context context, String balance) {
        context.startActivity(new Intent(context, WalletWithDrawActivity.class).putExtra("balance", balance));
    }

    @Override
    protected void initUI() {
        show("提现", "可提现余额：" + getIntent().getStringExtra("balance"));
    }
}
