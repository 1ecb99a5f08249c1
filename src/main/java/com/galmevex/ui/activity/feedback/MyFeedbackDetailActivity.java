/*
 * Reads the Feedback passed as a serializable extra and shows its content under a fixed title.
 */
package com.galmevex.ui.activity.feedback;

import android.content.Context;
import android.content.Intent;

import com.galmevex.base.PlainActivity;
import com.galmevex.bean.Feedback;

/**
 * Feedback detail: the feedback it was opened with.
 */
public class MyFeedbackDetailActivity extends PlainActivity {

    public static void start(Context context, Feedback feedback) {
        context.startActivity(new Intent(context, MyFeedbackDetailActivity.class).putExtra("feedback", feedback));
    }

    @Override
    protected void initUI() {
        // The extra must have been put by start; the cast expects the Feedback object that start
        // serialized.
        Feedback feedback = (Feedback) getIntent().getSerializableExtra("feedback");
        show("反馈详情", feedback.getContent());
    }
}
