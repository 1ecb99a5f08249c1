/*
 * Shows the current user's product reviews as a paged list with pull-to-refresh and load-more.
 * Both gestures and initData funnel into getCommentList, which sends the session token and the
 * page number held by mPageIndicator. The callback stores the results in that indicator, creates
 * the adapter on the first non-empty page and afterwards only notifies it. Each gesture sets the
 * indicator's pull-refresh flag before its request; initData sets nothing and uses whatever the
 * indicator starts with.
 */
package com.galmevex.ui.activity.mine;

import android.content.Context;
import android.content.Intent;

import butterknife.Bind;

import com.galmevex.base.BaseActivity;
import com.galmevex.bean.base.Page;
import com.galmevex.bean.evaluate.EvaluateItem;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.customctrls.homepulltorefresh.HomeLoadMoreListView;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.adapter.GoodsEvaluateAdapter;
import com.galmevex.util.PageIndicator;
import com.ralmelor.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class MineEvaluateActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    CommonTitleBar mToolbar;
    @Bind(R.id.list_view)
    HomeLoadMoreListView mListView;
    @Bind(R.id.ptr_frame_layout)
    PtrClassicFrameLayout mPtrFrameLayout;

    /**
     * Holds the accumulated reviews and the current page number; the adapter is built over its
     * getAll() list.
     */
    private PageIndicator<EvaluateItem> mPageIndicator = new PageIndicator<>();
    private GoodsEvaluateAdapter mEvaluateAdapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, MineEvaluateActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return com.galmevex.R.layout.common_pull_to_refresh_activity_divider_8;
    }

    @Override
    protected void initUI() {
        mToolbar.setLeftTextClickListener(this);
        mToolbar.setTitleText("我的评价");

        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPageIndicator.setPullRefresh(true);
                getCommentList();
            }
        });

        mListView.setLoadMoreListener(new HomeLoadMoreListView.HomeLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPageIndicator.setPullRefresh(false);
                getCommentList();
            }
        });

    }

    @Override
    protected void initData() {
        getCommentList();
    }

    /**
     * 商品评论
     */
    private void getCommentList() {
        ApiClient.getEvaluateApi().getCommentByUser(getToken(), mPageIndicator.getPageNum(), new ApiCallback<Page<EvaluateItem>>() {
            @Override
            public void onApiSuccess(Page<EvaluateItem> resultPage) {
                // Ends the refresh header before the empty check, so it also stops when no reviews
                // come back.
                mPtrFrameLayout.refreshComplete();

                // A pull-to-refresh replaces the list; a load-more adds the next page to it.
                mPageIndicator.clear();
                // A null page or a total of 0 shows the empty message and returns before the
                // adapter or the list footer is touched.
                if (resultPage == null || resultPage.getTotal() == 0) {
                    showErrorView("暂无评价");
                    return;
                }

                mPageIndicator.add(resultPage.getData());

                if (mEvaluateAdapter == null) {
                    mEvaluateAdapter = new GoodsEvaluateAdapter(MineEvaluateActivity.this, mPageIndicator.getAll());
                    mPageIndicator.bindAdapter(mListView, mEvaluateAdapter);
                } else {
                    mEvaluateAdapter.notifyDataSetChanged();
                }
                // Compares the server total with the accumulated count. With a total of 25 and 10
                // per page, sizes 10 and 20 call loadComplete, and 25 calls hasNoMoreDatas.
                if (resultPage.getTotal() == mPageIndicator.getAll().size()) {
                    mListView.hasNoMoreDatas();
                } else {
                    mListView.loadComplete();
                }

            }
        });
    }

}
