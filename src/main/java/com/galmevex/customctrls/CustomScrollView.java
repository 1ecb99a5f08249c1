/*
 * ScrollView that decides interception by gesture direction. It records the raw touch-down point,
 * and on each move it takes the gesture only when vertical travel exceeds horizontal travel,
 * leaving mostly sideways swipes to children.
 */
package com.galmevex.customctrls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {

	private int downX;
	private int downY;
	private int mTouchSlop;

	public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomScrollView(Context context) {
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		int action = e.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			downX = (int) e.getRawX();
			downY = (int) e.getRawY();
			// Down still reaches the superclass, so ScrollView sees the start of the gesture.
			break;
		case MotionEvent.ACTION_MOVE:

			// For example, 30 px sideways and 10 px down gives 10 > 30, which is false, so the
			// child keeps the swipe.
			int moveY = (int) e.getRawY();
			int moveX = (int) e.getRawX();
			// 纵向移动大于横向移动时拦截子控件的事件
			return Math.abs(moveY - downY) > Math.abs(moveX - downX);
		}

		return super.onInterceptTouchEvent(e);
	}
}
