/*
 * A plain View that draws only its background colour, sized as a full-width list row 8 dp tall (16
 * px at density 2.0).
 */
package com.galmevex.customctrls.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.galmevex.R;

/**
 * A thin divider strip at the top of a list.
 */
public class SampleDevideHeader extends View {

    public SampleDevideHeader(Context context) {
        super(context);
        setBackgroundResource(R.color.line_color);
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (8 * getResources().getDisplayMetrics().density)));
    }
}
