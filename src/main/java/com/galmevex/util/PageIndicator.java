package com.galmevex.util;

import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The paging state of a list: which page to ask for next, and the rows loaded so far. A
 * pull-refresh asks for page 1 and replaces the rows; a load-more asks for the next page and adds.
 */
public class PageIndicator<T> {

    private final List<T> mAll = new ArrayList<>();
    private boolean mPullRefresh;
    private int mLoadedPages;
    private BaseAdapter mAdapter;

    public void setPullRefresh(boolean pullRefresh) {
        mPullRefresh = pullRefresh;
    }

    public boolean getPullRefresh() {
        return mPullRefresh;
    }

    public int getPageNum() {
        return mPullRefresh ? 1 : mLoadedPages + 1;
    }

    public List<T> getAll() {
        return mAll;
    }

    public T get(int position) {
        return mAll.get(position);
    }

    /**
     * Empties the rows only for a pull-refresh; a load-more keeps them.
     */
    public void clear() {
        if (!mPullRefresh) {
            return;
        }
        mAll.clear();
        mLoadedPages = 0;
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public boolean isEmpty() {
        return mAll.isEmpty();
    }

    public void add(List<T> list) {
        if (list != null) {
            mAll.addAll(list);
        }
        mLoadedPages++;
    }

    public void bindAdapter(ListView listView, BaseAdapter adapter) {
        mAdapter = adapter;
        listView.setAdapter(adapter);
    }
}
