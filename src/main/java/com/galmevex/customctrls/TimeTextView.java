/*
 * A countdown label showing HH:mm:ss. setTimes sets the seconds, and run() redraws, takes off one
 * second and reposts itself until it reaches zero; isRun tells whether a tick is pending.
 * Detaching from the window stops it.
 */
package com.galmevex.customctrls;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * A countdown "HH:mm:ss" that ticks once a second down to zero.
 */
public class TimeTextView extends TextView implements Runnable {

    private int mSeconds;
    private boolean mRun;

    public TimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Text colour and the colour of the rounded box behind it. */
    public void setTextColor(int textColor, int backgroundColor) {
        setTextColor(textColor);
        GradientDrawable box = new GradientDrawable();
        box.setColor(backgroundColor);
        box.setCornerRadius(4 * getResources().getDisplayMetrics().density);
        setBackground(box);
    }

    /** Seconds left. */
    public void setTimes(int seconds) {
        mSeconds = Math.max(0, seconds);
        show();
    }

    public boolean isRun() {
        return mRun;
    }

    @Override
    public void run() {
        removeCallbacks(this);
        // The display comes before the decrement: after setTimes(2), run shows 02, then 01, then
        // 00, where it stops with mRun false.
        show();
        if (mSeconds > 0) {
            mRun = true;
            mSeconds--;
            postDelayed(this, 1000);
        } else {
            mRun = false;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(this);
        mRun = false;
    }

    private void show() {
        // Hours are not wrapped: 3725 s shows 01:02:05, and 100 hours shows as 100.
        setText(String.format(Locale.US, "%02d:%02d:%02d", mSeconds / 3600, mSeconds / 60 % 60, mSeconds % 60));
    }
}
