package com.galmevex.ui.activity.topic;

import android.content.Context;
import android.content.Intent;

import com.galmevex.base.PlainActivity;

/**
 * Topic VIP: opened with nothing to show but its title.
 */
public class TopicVipActivity extends PlainActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, TopicVipActivity.class));
    }

    @Override
    protected void initUI() {
        show("话题会员", "");
    }
}
