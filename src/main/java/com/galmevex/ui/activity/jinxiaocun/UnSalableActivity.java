/*
 * Shows a paged list from the server's noSalelist call, with pull-to-refresh, load-more and a
 * month picker. Every load goes through stockList, which sends the month, the sort add_time
 * ascending and currentPage. Page 1 replaces the adapter data and later pages are appended.
 * Refresh and a month choice reset the page to 1, load-more advances it, and tapping an item's
 * child view opens EditGoodsActivity with that item.
 */
package com.galmevex.ui.activity.jinxiaocun;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.global.BaseApp;
import com.galmevex.retrofit.BaseObjObserver;
import com.galmevex.retrofit.RetrofitClient;
import com.galmevex.retrofit.RxUtils;
import com.galmevex.ui.activity.jinxiaocun.bean.StockListBean;
import com.galmevex.ui.adapter.StockListAdapter;
import com.galmevex.util.PopUtil;

/**
 * 未出库
 */

public class UnSalableActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener, PopUtil.Month {

    @Bind(R.id.vip_common_title_bar)
    CommonTitleBar vip_common_title_bar;
    @Bind(R.id.id_recyclerview)
    RecyclerView recycler_view;
    @Bind(R.id.tv_unsale)
    TextView tv_unsale;
    @Bind(R.id.tv_mounth_select)
    TextView tv_mounth_select;

    @Bind(R.id.refresh)
    SwipeRefreshLayout refreshLayout;

    /**
     * Sort settings passed to every stockList call. Nothing here changes them, so the list is
     * always requested by add_time ascending.
     */
    private String order_field = "add_time";
    private String order_sort = "asc";
    /**
     * Month span sent with each request. It starts at 1 and only the month callback replaces it.
     */
    private int month = 1;
    /**
     * Page numbers start at 1. Refresh and a month change reset the page to 1, load-more
     * increments it and a failed load-more takes it back.
     */
    private int currentPage = 1;
    private StockListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unsalable);
        // Binding must come before initView and initEvent, which use the bound fields. The first
        // load then requests page 1 for month 1.
        ButterKnife.bind(this);
        initView();
        initEvent();
        stockList(order_field, order_sort);
    }

    private void initEvent() {
        vip_common_title_bar.setLeftTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_mounth_select.setOnClickListener(this);
    }



    private void initView() {
        mAdapter = new StockListAdapter(R.layout.jinxiao_item_layout);
        refreshLayout.setOnRefreshListener(this);
        recycler_view.setAdapter(mAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycler_view.setLayoutManager(linearLayoutManager);
        //添加分割线
        recycler_view.addItemDecoration(new RecyclerViewDivider(UnSalableActivity.this, LinearLayoutManager.VERTICAL, 4, ContextCompat.getColor(this, R.color.line1)));
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnLoadMoreListener(this, recycler_view);
        mAdapter.disableLoadMoreIfNotFullPage();
        recycler_view.setAdapter(mAdapter);
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_mounth_select:
                PopUtil.showPopupMounth(this,view,this);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Page 1 makes the response replace the list rather than append to it.
        currentPage = 1;
        stockList(order_field, order_sort);
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: with page 1 shown, this asks for page 2. If that response has current_page
        // equal to last_page, its rows are appended and load-more is turned off.
        currentPage += 1;
        stockList(order_field, order_sort);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(UnSalableActivity.this, EditGoodsActivity.class);
        // The item at the clicked position is passed under the key data.
        intent.putExtra("data", mAdapter.getItem(position));
        startActivity(intent);
    }

    private void stockList(String order_field, String order_sort) {
        // month and currentPage are read from the fields when the call is made, so callers must
        // set them before calling.
        RetrofitClient.getInstance().createApi().noSalelist(BaseApp.getToken(), month, order_field, order_sort, currentPage)
                .compose(RxUtils.<StockListBean>io_main())
                .subscribe(new BaseObjObserver<StockListBean>(this, refreshLayout, mAdapter) {
                    @Override
                    protected void onHandleSuccess(StockListBean stockListBean) {
                        // A response that arrives after the activity has started finishing is
                        // dropped before it touches the adapter.
                        if (isFinishing())
                            return;
                        // A missing or empty page ends load-more; on page 1 it also empties the
                        // list.
                        if (stockListBean.getData() == null || stockListBean.getData().size() == 0) {
                            if (currentPage == 1) {
                                mAdapter.setNewData(null);
                            }
                            mAdapter.loadMoreEnd();
                            return;
                        }
                        //获取数据成功，第一页替换数据，其余页追加
                        if (currentPage == 1) {
                            mAdapter.setNewData(stockListBean.getData());
                        } else {
                            mAdapter.addData(stockListBean.getData());
                        }
                        // 已是最后一页时结束加载更多
                        if (stockListBean.getCurrent_page() == stockListBean.getLast_page()) {
                            // 设置加载结束
                            mAdapter.loadMoreEnd();
                            // 禁止加载更多
                            mAdapter.setEnableLoadMore(false);
                        } else {
                            // 设置加载完成（done）
                            mAdapter.loadMoreComplete();
                            // 允许加载更多
                            mAdapter.setEnableLoadMore(true);
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed load-more takes the page back, so the retry asks for it again.
                        if (currentPage > 1) {
                            currentPage--;
                        }
                    }
                });
    }

    @Override
    public void month(int mounth) {
        // Resetting the page first makes the new month's rows replace the old ones. For example,
        // choosing 3 sets the labels to '3个月未出库' and '3个月', closes the popup and requests month 3,
        // page 1.
        currentPage=1;
        month = mounth;
        tv_unsale.setText(mounth+"个月未出库");
        tv_mounth_select.setText(mounth+"个月");
        PopUtil.dismissPop();
        stockList(order_field, order_sort);
    }
}
