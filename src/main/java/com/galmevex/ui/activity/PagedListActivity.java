package com.galmevex.ui.activity;

import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.base.Page;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.customctrls.homepulltorefresh.HomeLoadMoreListView;
import com.galmevex.util.PageIndicator;

/**
 * A titled list loaded page by page (layout other_list_activity): scrolled to its end it asks
 * requestData for the next page; an empty list shows the text given with the page.
 */
public abstract class PagedListActivity<T> extends BaseActivity {

    protected final PageIndicator<T> mPageIndicator = new PageIndicator<>();
    private HomeLoadMoreListView mListView;
    private TextView mEmptyText;
    private BaseAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.other_list_activity;
    }

    /** Asks for the page mPageIndicator names and hands the reply to showPage. */
    protected abstract void requestData();

    protected void initList(String titleText) {
        CommonTitleBar title = findViewById(R.id.title);
        title.setTitleText(titleText);
        title.setLeftTextClickListener(this);
        mEmptyText = findViewById(R.id.empty_text);
        mListView = findViewById(R.id.list_view);
        mListView.setEmptyView(mEmptyText);
        mListView.setLoadMoreListener(new HomeLoadMoreListView.HomeLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPageIndicator.setPullRefresh(false);
                load();
            }
        });
    }

    protected void bindAdapter(BaseAdapter adapter) {
        mAdapter = adapter;
        mPageIndicator.bindAdapter(mListView, adapter);
    }

    /** Requests a page, with no empty text while it comes. */
    protected void load() {
        mEmptyText.setText("");
        requestData();
    }

    /** A pull-refresh page replaces the rows, any other adds to them. */
    protected void showPage(Page<T> data, String emptyText) {
        mPageIndicator.clear();
        mPageIndicator.add(data.getData());
        if (data.getCurrent_page() >= data.getLast_page()) {
            mListView.hasNoMoreDatas();
        } else {
            mListView.loadComplete();
        }
        mEmptyText.setText(emptyText);
        mAdapter.notifyDataSetChanged();
    }
}
