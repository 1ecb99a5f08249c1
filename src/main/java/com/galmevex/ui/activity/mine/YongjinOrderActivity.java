/*
 * Lists commission orders with pull-to-refresh, fetching the whole list in one request each time.
 * A PageIndicator holds the order list, the adapter is built over its getAll() list, and
 * bindAdapter ties that adapter to the list view. First load, pull, load-more and return to the
 * screen all call getOrderList. It clears the indicator and refills it from the reply.
 */
package com.galmevex.ui.activity.mine;

import android.content.Context;
import android.content.Intent;

import butterknife.Bind;

import com.galmevex.base.BaseActivity;
import com.galmevex.bean.YongjinOrder;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.customctrls.homepulltorefresh.HomeLoadMoreListView;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.adapter.RecyclerViewAbout.CommonListviewAdapter;
import com.galmevex.ui.adapter.RecyclerViewAbout.ViewHolder;
import com.galmevex.util.PageIndicator;
import com.ralmelor.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class YongjinOrderActivity extends BaseActivity {
    @Bind(R.id.list_view)
    HomeLoadMoreListView mListView;
    @Bind(R.id.ptr_frame_layout)
    PtrClassicFrameLayout mPtrFrameLayout;
    @Bind(com.galmevex.R.id.title)
    CommonTitleBar mToolbar;

    /**
     * Holds the rows and the pull-refresh flag. The adapter reads its list directly, so rows
     * change through this object.
     */
    private PageIndicator<YongjinOrder> mPageIndicator = new PageIndicator<>();
    private CommonListviewAdapter<YongjinOrder> mOrderAdapter;

    /**
     * 跳转到分销订单明细页
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, YongjinOrderActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        // Uses the message_list_activity layout, and initUI sets this screen's title text.
        return com.galmevex.R.layout.message_list_activity;
    }

    @Override
    protected void initUI() {
        mToolbar.setLeftTextClickListener(this);
        mToolbar.setTitleText("分销订单明细");

        //刷新
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Marks the next load as a pull refresh before fetching.
                mPageIndicator.setPullRefresh(true);
                getOrderList();
            }
        });
        //加载更多
        mListView.setLoadMoreListener(new HomeLoadMoreListView.HomeLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more sets pullRefresh to false, but getOrderList always clears and
                // reloads the full list.
                mPageIndicator.setPullRefresh(false);
                getOrderList();
            }
        });

        mOrderAdapter = new CommonListviewAdapter<YongjinOrder>(this, mPageIndicator.getAll(), com.galmevex.R.layout.yongjin_order_item) {

            @Override
            public void convert(ViewHolder holder, YongjinOrder order, int position) {
                holder.setText(com.galmevex.R.id.bill_no, "订单编号：" + order.getOrder_sn())
                        .setText(com.galmevex.R.id.time_text, order.getAdd_time())
                        .setText(com.galmevex.R.id.price_text, "￥" + order.getPay_money())
                        .setText(com.galmevex.R.id.tv_nickname, order.getUser_nickname())
                        .setText(com.galmevex.R.id.bill_total_amount, "￥" + order.getMoney());

            }
        };
        mPageIndicator.bindAdapter(mListView, mOrderAdapter);

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to the screen reloads without changing the pull-refresh flag.
        getOrderList();
    }

    @Override
    protected void initData() {
        // The first load counts as a pull refresh.
        mPageIndicator.setPullRefresh(true);
        getOrderList();
    }

    private void getOrderList() {

        ApiClient.getUserApi().commission_list(getToken(), new ApiCallback<List<YongjinOrder>>() {
            @Override
            public void onApiSuccess(List<YongjinOrder> yongjinOrders) {
                // Ends the pull indicator whether or not any rows came back.
                mPtrFrameLayout.refreshComplete();
                // Old rows are dropped before the reply is checked, so a null or empty reply
                // leaves the indicator empty and shows the error view.
                mPageIndicator.clear();
                if (yongjinOrders == null || yongjinOrders.isEmpty()) {
                    showErrorView("暂无分销订单");
                    return;
                }

                mPageIndicator.add(yongjinOrders);
                // The whole list arrives in one reply, so the list view is told there is nothing
                // more to load.
                mListView.hasNoMoreDatas();

                mOrderAdapter.notifyDataSetChanged();
            }

            @Override
            public void onAnyError() {
                // On failure only the indicator ends, and the rows already held are kept.
                mPtrFrameLayout.refreshComplete();
            }
        });
    }
}
