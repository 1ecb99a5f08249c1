/*
 * A row that slides sideways to reveal a menu. onMeasure sizes the first child to the full width
 * and the others to their own widths at the row's height, and sums those widths into mMenuWidth.
 * onLayout places all children side by side, so the menu starts beyond the right edge. A
 * horizontal drag past the touch slop is taken over and scrolls the content, clamped between 0 and
 * mMenuWidth. On release the row snaps fully open or closed.
 */
package com.galmevex.ui.activity.jinxiaocun;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A list row whose first child fills the width and whose other children (the menu, e.g. a delete
 * button) sit to its right; dragging left reveals the menu, a release past half keeps it open.
 */
public class SwipeMenuLayout extends ViewGroup {

    /**
     * The smallest sideways movement, in pixels, that counts as a swipe rather than a tap.
     */
    private final int mTouchSlop;
    /**
     * Where the gesture began; used for the slop test.
     */
    private float mDownX;
    /**
     * Position of the previous event; used for the scroll step of each move.
     */
    private float mLastX;
    /**
     * Sum of the menu children's widths, recomputed on each measure. It is also the furthest the
     * row can scroll.
     */
    private int mMenuWidth;

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        mMenuWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            // The first child gets exactly the row's width. The others follow their layout width
            // but may be no wider than the row.
            int childWidth = i == 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                    : getChildMeasureSpec(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), 0, lp.width);
            child.measure(childWidth, getChildMeasureSpec(heightMeasureSpec, 0, lp.height));
            height = Math.max(height, child.getMeasuredHeight());
            if (i > 0) {
                mMenuWidth += child.getMeasuredWidth();
            }
        }
        // Menu items take the content's height.
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        // The width is always the spec's size. The height is the tallest child, resolved against
        // the parent's height spec.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Positions start at 0 and ignore padding. For example, a row 400 wide with a 120-wide
            // button puts the button at 400 to 520.
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal distance is checked. Past the slop, the row takes the events and
                // stops the parent list from intercepting them.
                if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                // Returning true on down keeps the later move and up events coming here.
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving left makes mLastX minus x positive and scrolls the content left.
                // For example, scroll 50, last 300 and now 260 give 90, which is then kept within
                // 0 to mMenuWidth.
                int x = getScrollX() + (int) (mLastX - ev.getX());
                scrollTo(Math.max(0, Math.min(mMenuWidth, x)), 0);
                mLastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps open past half the menu width: with a 200-wide menu, scroll 120 opens to
                // 200 and scroll 100 closes to 0.
                scrollTo(getScrollX() > mMenuWidth / 2 ? mMenuWidth : 0, 0);
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /** Hides the menu at once. */
    public void quickClose() {
        scrollTo(0, 0);
    }
}
