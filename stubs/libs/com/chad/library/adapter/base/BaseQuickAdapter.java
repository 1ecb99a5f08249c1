// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served by any registry): only the members this app calls.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    private boolean mLoadMoreFailed;

    /** The last load-more failed; the next scroll to the end may try again. */
    public void loadMoreFail() {
        mLoadMoreFailed = true;
    }
}
