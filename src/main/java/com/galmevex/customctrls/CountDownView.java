/*
 * A skip countdown label: start() shows 跳过 3s and counts down once a second through mTick. When
 * the count reaches zero, or cancel() is called, the pending tick is removed and the listener is
 * told.
 */
package com.galmevex.customctrls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows the seconds left; when they run out, or cancel() is called, it stops and tells its
 * listener.
 */
public class CountDownView extends TextView {

    public interface OnCancelListener {
        void cancel();
    }

    private static final int SECONDS = 3;

    private OnCancelListener mListener;
    private int mLeft;
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // Example from start(): the ticks at 1 s and 2 s show 2 and 1, and the tick at 3 s
            // reaches 0 and calls cancel().
            mLeft--;
            if (mLeft <= 0) {
                cancel();
            } else {
                show();
                postDelayed(this, 1000);
            }
        }
    };

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCancelListener(OnCancelListener listener) {
        mListener = listener;
    }

    public void start() {
        // Removing any pending tick first keeps a restart from running two tick chains at once.
        removeCallbacks(mTick);
        mLeft = SECONDS;
        show();
        postDelayed(mTick, 1000);
    }

    public void cancel() {
        // The listener fires on every cancel() call, including one made when nothing is counting.
        removeCallbacks(mTick);
        if (mListener != null) {
            mListener.cancel();
        }
    }

    private void show() {
        setText("跳过 " + mLeft + "s");
    }
}
