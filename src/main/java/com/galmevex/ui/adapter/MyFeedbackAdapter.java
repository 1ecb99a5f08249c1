/*
 * Lists the user's feedback entries, each showing its content and an unread flag; tapping a row
 * opens MyFeedbackDetailActivity with that Feedback. The list and the inflater come from
 * CommonAdapter.
 */
package com.galmevex.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmevex.R;
import com.galmevex.bean.Feedback;
import com.galmevex.ui.activity.feedback.MyFeedbackDetailActivity;

import java.util.List;

/**
 * 我的反馈
 */

public class MyFeedbackAdapter extends CommonAdapter {

    public MyFeedbackAdapter(Context context, List<?> paramList) {
        super(context, paramList);
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            view = this.layoutInflater.inflate(
                    R.layout.my_feed_back_adapter_item, null);
        }

        final Feedback feedback = (Feedback) this.mList.get(position);
        TextView quesName = (TextView) findViewById(view, R.id.question_name);
        ImageView flagImage = (ImageView) findViewById(view, R.id.flag);
        quesName.setText(feedback.getContent());

        // unread feedback shows the flag
        int isRead = feedback.getIs_read();
        // Only 0 counts as unread and any other value hides the flag; both branches set the
        // visibility, so a recycled row never keeps the previous flag.
        if (isRead == 0) {
            flagImage.setVisibility(View.VISIBLE);
        } else {
            flagImage.setVisibility(View.GONE);
        }

        // The listener covers the whole row and is replaced on every bind, so a reused row opens
        // the feedback it currently shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyFeedbackDetailActivity.start(mContext, feedback);
            }
        });

        return view;
    }
}
