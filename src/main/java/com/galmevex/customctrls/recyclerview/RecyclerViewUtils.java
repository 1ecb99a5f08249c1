package com.galmevex.customctrls.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Header help for a RecyclerView whose adapter is a HeaderAndFooterRecyclerViewAdapter.
 */
public class RecyclerViewUtils {

    /** Gives the list its header view (once). */
    public static void setHeaderView(RecyclerView recyclerView, View view) {
        HeaderAndFooterRecyclerViewAdapter adapter = (HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter();
        if (adapter.getHeaderViewsCount() == 0) {
            adapter.setHeaderView(view);
        }
    }

    /** The row's position in the inner adapter: its position in the list minus the headers. */
    public static int getAdapterPosition(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        int headers = adapter instanceof HeaderAndFooterRecyclerViewAdapter
                ? ((HeaderAndFooterRecyclerViewAdapter) adapter).getHeaderViewsCount() : 0;
        return holder.getLayoutPosition() - headers;
    }
}
