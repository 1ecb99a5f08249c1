/*
 * Shows a paged list of Ncphq price entries from the public API, with pull-to-refresh, load-more
 * and keyword search. initUI wires the refresh handler, the load-more listener, the row adapter
 * and the search action, and initData then sends the first request. Every path writes the page
 * number from mPageIndicator into the shared mGoodsParams map before calling requestData, so that
 * map is the only query state sent. Each response refills mPageIndicator, whose list backs the
 * adapter, and sets the list footer to either no-more-data or load-complete.
 */
package com.galmevex.ui.activity.ncp;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galmevex.base.BaseActivity;
import com.galmevex.bean.Ncphq;
import com.galmevex.bean.base.Page;
import com.galmevex.customctrls.homepulltorefresh.HomeLoadMoreListView;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.adapter.CommonAdapter;
import com.galmevex.util.KeybordSUtil;
import com.galmevex.util.LogKw;
import com.galmevex.util.PageIndicator;
import com.ralmelor.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * 农产品行情-列表
 */
public class NongChanpinHqListActivity extends BaseActivity implements
        View.OnClickListener, TextView.OnEditorActionListener {
    /**
     * Query parameters sent with every request. "page" is rewritten before each call, while
     * "keyword" stays once a search sets it, so later refreshes and load-more pages keep filtering
     * by it.
     */
    private Map<String, String> mGoodsParams = new HashMap<>();
    private PageIndicator<Ncphq> mPageIndicator = new PageIndicator<>();
    private CommonAdapter adapter;
    private String date, mKeyWord;
    @Bind(R.id.ptr_frame_layout)
    PtrClassicFrameLayout mPtrFrameLayout;
    @Bind(com.galmevex.R.id.search_text)
    EditText mSearchText;
    @Bind(R.id.list_view)
    HomeLoadMoreListView mListView;

    public static void start(Context context) {
        context.startActivity(new Intent(context, NongChanpinHqListActivity.class));
    }

    @Override
    protected void initUI() {
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh mode is set first, because the page number written next is read from the
                // same indicator after the mode change.
                mPageIndicator.setPullRefresh(true);
                mGoodsParams.put("page", mPageIndicator.getPageNum() + "");
                requestData();
            }
        });
        mListView.setLoadMoreListener(new HomeLoadMoreListView.HomeLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more clears the refresh flag before reading the page number, unlike the
                // refresh and search paths.
                mPageIndicator.setPullRefresh(false);
                mGoodsParams.put("page", mPageIndicator.getPageNum() + "");
                requestData();
            }
        });
        adapter = new CommonAdapter(this, mPageIndicator.getAll()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    // A row is inflated only when no recycled view is passed in; otherwise the
                    // recycled view's text fields are overwritten.
                    convertView = layoutInflater.inflate(com.galmevex.R.layout.ncphq_item, null);
                }
                Ncphq ncphq = (Ncphq) mList.get(position);
                TextView goods_name = (TextView) findViewById(convertView, com.galmevex.R.id.goods_name);
                TextView price_date = (TextView) findViewById(convertView, com.galmevex.R.id.price_date);
                TextView origin_price = (TextView) findViewById(convertView, com.galmevex.R.id.origin_price);
                TextView market_price = (TextView) findViewById(convertView, com.galmevex.R.id.market_price);
                goods_name.setText(ncphq.getGoods_name());
                price_date.setText(ncphq.getPrice_date());
                // The origin and market prices get fixed Chinese labels in front; the values are
                // shown as returned.
                origin_price.setText("产地：" + ncphq.getOrigin_price());
                market_price.setText("市场：" + ncphq.getMarket_price());
                return convertView;
            }
        };

        mPageIndicator.bindAdapter(mListView, adapter);

        mSearchText.setOnEditorActionListener(this);
    }


    @Override
    protected void initData() {
        // The first load sets only the page parameter, so no keyword is sent until a search is
        // made.
        mGoodsParams.put("page", mPageIndicator.getPageNum() + "");
        requestData();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        LogKw.e(actionId + "");
        // Reacts only to the search key on the search field; any other editor action skips the
        // request.
        if (v.getId() == com.galmevex.R.id.search_text && actionId == EditorInfo.IME_ACTION_SEARCH) {
            //搜索功能
            mKeyWord = mSearchText.getText().toString().trim();
            KeybordSUtil.closeKeybord(mSearchText, this);
            // A search restarts in refresh mode, like pull-to-refresh, and stores the trimmed
            // keyword for this and all later requests.
            mPageIndicator.setPullRefresh(true);
            mGoodsParams.put("page", mPageIndicator.getPageNum() + "");
            mGoodsParams.put("keyword", mKeyWord);
            requestData();
        }
        // Returning false leaves the event unconsumed, so the widget's default editor-action
        // handling still runs.
        return false;
    }

    private void requestData() {
        // The progress view is shown for every request, including load-more; showContent in the
        // success callback replaces it.
        showProgress();
        ApiClient.getPublicApi().getNcphq(mGoodsParams, new ApiCallback<Page<Ncphq>>() {
            @Override
            public void onApiSuccess(Page<Ncphq> data) {
                showContent();
                // Ends the pull-to-refresh animation whether the request came from a refresh, a
                // load-more or a search.
                mPtrFrameLayout.refreshComplete();
                mPageIndicator.clear();
                // The empty message appears only when the response has no rows and the indicator
                // also holds none.
                if ((data == null || data.getData().size() == 0) && mPageIndicator.isEmpty()) {
                    showErrorView("暂无数据");
                } else {
                    mPageIndicator.add(data.getData());
                    // When the current page equals the last page, for example page 3 of 3, the
                    // footer switches to no-more-data; otherwise it is reset so another load-more
                    // can fire.
                    if (data.getCurrent_page() == data.getLast_page()) {
                        mListView.hasNoMoreDatas();
                    } else {
                        mListView.loadComplete();
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return com.galmevex.R.layout.nong_chanpin_hq_activity;
    }

    @OnClick(com.galmevex.R.id.back_layout)
    public void onViewClicked(View view) {
        // Only the back layout finishes the activity; any other view passed in is ignored.
        if (view.getId() == com.galmevex.R.id.back_layout) {
            finish();
        }
    }
}
