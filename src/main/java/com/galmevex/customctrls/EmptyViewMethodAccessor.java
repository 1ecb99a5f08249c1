package com.galmevex.customctrls;

import android.view.View;

/**
 * 当你在派生RecyclerView的过程中，添加空的View对象，以下方法可以允许你重写空View对象显示效果；
 */
public interface EmptyViewMethodAccessor {

    /**
     * A separate entry from setEmptyView; both take the same view argument.
     */
    void setEmptyViewInternal(View emptyView);

    /**
     * Sets the empty view to be displayed when the Adapter is empty or not set.
     *
     * @param emptyView View instance
     */
    void setEmptyView(View emptyView);

}
