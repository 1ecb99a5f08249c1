package com.galmevex.customctrls.recyclerview;

import android.support.v7.widget.GridLayoutManager;

/**
 * Gives header and footer rows the whole width of a grid; every other row one cell.
 */
public class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private final HeaderAndFooterRecyclerViewAdapter mAdapter;
    private final int mSpanSize;

    public HeaderSpanSizeLookup(HeaderAndFooterRecyclerViewAdapter adapter, int spanSize) {
        mAdapter = adapter;
        mSpanSize = spanSize;
    }

    @Override
    public int getSpanSize(int position) {
        return mAdapter.isHeader(position) || mAdapter.isFooter(position) ? mSpanSize : 1;
    }
}
