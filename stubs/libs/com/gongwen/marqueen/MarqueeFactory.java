// Stand-in for the marqueen library (com.gongwen.marqueen, MarqueeFactory): only what the app calls.
package com.gongwen.marqueen;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns each data item into one view that a MarqueeView flips through.
 */
public abstract class MarqueeFactory<T extends View, E> {

    private final List<T> mViews = new ArrayList<>();

    public MarqueeFactory(Context context) {
    }

    protected abstract T generateMarqueeItemView(E data);

    /** Makes one view per item, replacing the earlier ones. */
    public void setData(List<E> datas) {
        mViews.clear();
        for (E data : datas) {
            mViews.add(generateMarqueeItemView(data));
        }
    }

    void attach(MarqueeView marqueeView) {
        marqueeView.showViews(mViews);
    }
}
