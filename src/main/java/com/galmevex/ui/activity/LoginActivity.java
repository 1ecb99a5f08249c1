package com.galmevex.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.galmevex.base.BaseActivity;

/**
 * Log in with phone and password.
 */
public class LoginActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }
}
