/*
 * A footer row built entirely in code: a centred horizontal LinearLayout holding a small
 * ProgressBar and a TextView. The list's paging code sets its state with setState and reads it
 * back with getState. setState alone decides what is shown, so the constructor sets the starting
 * look through it as well.
 */
package com.galmevex.customctrls.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galmevex.R;

/**
 * The row under a paged list: empty, loading, the end, or a network error to tap.
 */
public class LoadingFooter extends LinearLayout {

    public enum State {
        Normal, TheEnd, Loading, NetWorkError
    }

    private final ProgressBar mProgress;
    private final TextView mText;
    private State mState = State.Normal;

    public LoadingFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // Converts 12 dp to pixels. At density 2.0 it is 24 px, and the spinner below is twice
        // that, 48 px square.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        // RecyclerView.LayoutParams are used because the footer is added as a list row: full
        // width, with its own height.
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mProgress = new ProgressBar(context);
        addView(mProgress, new LayoutParams(pad * 2, pad * 2));
        mText = new TextView(context);
        mText.setTextColor(getResources().getColor(R.color.black_8));
        addView(mText);
        setState(State.Normal);
    }

    public State getState() {
        return mState;
    }

    public void setState(State state) {
        mState = state;
        // Only Loading shows the spinner. Every other state sets it to GONE, so it takes up no
        // room.
        mProgress.setVisibility(state == State.Loading ? VISIBLE : GONE);
        switch (state) {
            case Loading:
                mText.setText("加载中...");
                break;
            case TheEnd:
                mText.setText("没有更多了");
                break;
            case NetWorkError:
                mText.setText("网络不给力，点击重试");
                break;
            // Normal clears the text, leaving just the padded empty row.
            default:
                mText.setText("");
                break;
        }
    }
}
