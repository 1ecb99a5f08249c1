/*
 * A ListView that registers itself as its own scroll listener, forwards scroll events to the
 * listeners added through addOnScrollListener, and calls onLoadMore when the last row comes into
 * view. After that it stays in a loading state until the caller reports loadComplete or
 * hasNoMoreDatas, and both of these also set the footer text.
 */
package com.galmevex.customctrls.homepulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView that asks its listener for the next page when scrolled to the end, with a footer
 * that says whether more is loading or nothing is left.
 */
public class HomeLoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    public interface HomeLoadMoreListener {
        void onLoadMore();
    }

    private final List<OnScrollListener> mScrollListeners = new ArrayList<>();
    private final TextView mFooter;
    private HomeLoadMoreListener mListener;
    private boolean mLoading;
    private boolean mHasMore = true;

    public HomeLoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFooter = new TextView(context);
        mFooter.setGravity(Gravity.CENTER);
        mFooter.setPadding(0, 24, 0, 24);
        // The footer is not selectable, and it is counted in totalCount, which is why onScroll
        // compares against getFooterViewsCount.
        addFooterView(mFooter, null, false);
        // This takes the ListView's single scroll-listener slot, so other code must use
        // addOnScrollListener.
        super.setOnScrollListener(this);
    }

    public void setLoadMoreListener(HomeLoadMoreListener listener) {
        mListener = listener;
    }

    public void addOnScrollListener(OnScrollListener listener) {
        mScrollListeners.add(listener);
    }

    public void hasNoMoreDatas() {
        mLoading = false;
        mHasMore = false;
        mFooter.setText("没有更多数据了");
    }

    public void loadComplete() {
        mLoading = false;
        mHasMore = true;
        mFooter.setText("");
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        for (OnScrollListener l : mScrollListeners) {
            l.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisible, int visibleCount, int totalCount) {
        for (OnScrollListener l : mScrollListeners) {
            l.onScroll(view, firstVisible, visibleCount, totalCount);
        }
        // Example: 10 rows plus the footer give a totalCount of 11; with the first visible row at
        // 5 and 6 rows visible, 5 + 6 reaches 11 and a load starts. A list holding only the footer
        // never starts a load.
        if (mListener != null && !mLoading && mHasMore && totalCount > getFooterViewsCount()
                && firstVisible + visibleCount >= totalCount) {
            mLoading = true;
            mFooter.setText("加载中...");
            mListener.onLoadMore();
        }
    }
}
