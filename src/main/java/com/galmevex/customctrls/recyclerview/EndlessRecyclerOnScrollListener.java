/*
 * A scroll listener that calls onLoadNextPage each time onScrolled runs while the last item of a
 * LinearLayoutManager list is visible. It keeps no pending-load flag, so callers must ignore
 * repeated calls.
 */
package com.galmevex.customctrls.recyclerview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Calls onLoadNextPage whenever the list shows its last row after a scroll or a layout.
 */
public class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        int count = manager == null ? 0 : manager.getItemCount();
        if (count > 0 && manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).findLastVisibleItemPosition() >= count - 1) {
            onLoadNextPage(recyclerView);
        }
    }

    /**
     * Does nothing here; subclasses override it.
     */
    public void onLoadNextPage(View view) {
    }
}
