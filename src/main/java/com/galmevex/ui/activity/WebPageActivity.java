/*
 * Passes the title and url extras stored by start straight to PlainActivity's show, in that order;
 * an extra that is absent arrives as null.
 */
package com.galmevex.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.galmevex.base.PlainActivity;

/**
 * An ad's web page: its title and address.
 */
public class WebPageActivity extends PlainActivity {

    public static void start(Context context, String url, String title) {
        context.startActivity(new Intent(context, WebPageActivity.class).putExtra("url", url)
                .putExtra("title", title));
    }

    @Override
    protected void initUI() {
        show(getIntent().getStringExtra("title"), getIntent().getStringExtra("url"));
    }
}
