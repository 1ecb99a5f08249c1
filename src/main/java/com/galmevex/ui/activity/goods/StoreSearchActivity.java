/*
 * Keeps one shop's search results in mGoods behind a GoodsSearchAdapter and fills it from the
 * goods API page by page. A search, run at start and from the button, resets mNextPage to 1;
 * scrolling to the end loads mNextPage with the current keyword. Each reply clears the list when
 * it is page one, appends its rows, moves mNextPage past the page it reports, and tells the list
 * view whether more pages remain.
 */
package com.galmevex.ui.activity.goods;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.base.Page;
import com.galmevex.bean.goods.SimpleGoodsInfo;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.customctrls.homepulltorefresh.HomeLoadMoreListView;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.adapter.GoodsSearchAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches one shop's goods, in one category or all (0), by keyword; the list pages on as it is
 * scrolled to the end.
 */
public class StoreSearchActivity extends BaseActivity implements HomeLoadMoreListView.HomeLoadMoreListener {

    private int mShopId;
    private int mCategoryId;
    /**
     * The page to request next; after each reply it is set from the server's current_page rather
     * than counted locally.
     */
    private int mNextPage = 1;
    private final List<SimpleGoodsInfo> mGoods = new ArrayList<>();
    private GoodsSearchAdapter mAdapter;
    private EditText mKeyword;
    private HomeLoadMoreListView mListView;

    public static void start(Context context, int shopId, int categoryId) {
        context.startActivity(new Intent(context, StoreSearchActivity.class)
                .putExtra("shop_id", shopId).putExtra("category_id", categoryId));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_store_search;
    }

    @Override
    protected void initUI() {
        mShopId = getIntent().getIntExtra("shop_id", 0);
        mCategoryId = getIntent().getIntExtra("category_id", 0);
        ((CommonTitleBar) findViewById(R.id.title)).setLeftTextClickListener(this);
        mKeyword = findViewById(R.id.search_keyword);
        findViewById(R.id.search_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        mListView = findViewById(R.id.list_view);
        mAdapter = new GoodsSearchAdapter(this, mGoods);
        mListView.setAdapter(mAdapter);
        mListView.setLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        search();
    }

    private void search() {
        // Resetting to 1 makes the reply clear the old results, because the clear depends on
        // current_page being 1.
        mNextPage = 1;
        load();
    }

    @Override
    public void onLoadMore() {
        load();
    }

    private void load() {
        // The keyword is read and trimmed at request time, so a later page uses whatever is in the
        // field then, not the text of the last search.
        ApiClient.getGoodsApi().getGoodsList(ApiClient.toMap(new String[][]{
                {"shop_id", "" + mShopId},
                {"cid", "" + mCategoryId},
                {"keyword", mKeyword.getText().toString().trim()},
                {"page", "" + mNextPage}
        }), new ApiCallback<Page<SimpleGoodsInfo>>() {
            @Override
            public void onApiSuccess(Page<SimpleGoodsInfo> page) {
                // Only page one replaces the rows: a search for a new keyword returns page 1,
                // clears and adds that page, while page 2 from scrolling is appended.
                if (page.getCurrent_page() == 1) {
                    mGoods.clear();
                }
                mGoods.addAll(page.getData());
                mAdapter.notifyDataSetChanged();
                // Example: a reply with current_page 2 sets mNextPage to 3 for the next scroll.
                mNextPage = page.getCurrent_page() + 1;
                // Reaching last_page tells the list there is no more data; otherwise loadComplete
                // is called to end this load.
                if (page.getCurrent_page() >= page.getLast_page()) {
                    mListView.hasNoMoreDatas();
                } else {
                    mListView.loadComplete();
                }
            }
        });
    }
}
