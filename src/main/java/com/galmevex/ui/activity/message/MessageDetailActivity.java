/*
 * Shows a plain page titled 消息详情 whose body is the message number taken from the "message_id"
 * extra.
 */
package com.galmevex.ui.activity.message;

import android.content.Context;
import android.content.Intent;

import com.galmevex.base.PlainActivity;

/**
 * Message detail: the message it was opened for.
 */
public class MessageDetailActivity extends PlainActivity {

    public static void start(Context context, int messageId) {
        context.startActivity(new Intent(context, MessageDetailActivity.class).putExtra("message_id", messageId));
    }

    @Override
    protected void initUI() {
        // Without the extra, the number shows as 0.
        show("消息详情", "消息编号：" + getIntent().getIntExtra("message_id", 0));
    }
}
