/*
 * Draws a horizontal divider under each row of a RecyclerView. getItemOffsets leaves mSize pixels
 * of space below every row, and onDraw paints that space in the chosen colour.
 */
package com.galmevex.ui.activity.jinxiaocun;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A line of the given size (px) and colour below every row of a vertical list.
 */
public class RecyclerViewDivider extends RecyclerView.ItemDecoration {

    private final int mSize;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RecyclerViewDivider(Context context, int orientation, int size, int color) {
        mSize = size;
        mPaint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom gets space, so rows stack with an mSize gap, including after the last
        // row.
        outRect.set(0, 0, 0, mSize);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only the children currently attached are drawn. For example, size 2 and a row ending at
        // y 100 give a bar from 100 to 102, spanning between the parent's left and right padding.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            c.drawRect(parent.getPaddingLeft(), child.getBottom(),
                    parent.getWidth() - parent.getPaddingRight(), child.getBottom() + mSize, mPaint);
        }
    }
}
