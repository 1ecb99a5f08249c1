/*
 * Shows the user's own posts in a paged list with pull-to-refresh, narrowed to buy or supply posts
 * when a QiuGouType is passed in. initUI reads the type, sets up the views and adapter, then
 * fetches page 1. Refresh resets currentPage to 1 and load-more increments it, and both then call
 * getTopicList. Its observer replaces the list on page 1 and appends on later pages. Row taps open
 * the post detail, while taps on the like area toggle the like on the server and then update that
 * adapter item in place.
 */
package com.galmevex.ui.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.TopicInfoResponse;
import com.galmevex.bean.TopicListBean;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.enumerate.QiuGouType;
import com.galmevex.global.BaseApp;
import com.galmevex.network.ApiClient;
import com.galmevex.retrofit.BaseObjObserver;
import com.galmevex.retrofit.RetrofitClient;
import com.galmevex.retrofit.RxUtils;
import com.galmevex.ui.activity.jinxiaocun.RecyclerViewDivider;
import com.galmevex.ui.activity.topic.TopicDetailActivity;
import com.galmevex.ui.activity.topic.TopicVipActivity;
import com.galmevex.ui.adapter.MyTopicAdapter;
import com.galmevex.util.PrefereUtils;
import com.ralmelor.R;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class TopicManagementActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recycler_view;
    private MyTopicAdapter mAdapter;
    private View emptyView, rootLayout;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * 1-based page number sent with every list request. Refresh, load-more and the error handler
     * all change it, and each change is followed by a request.
     */
    private int currentPage = 1;
    @Bind(R.id.toolbar)
    CommonTitleBar toolbar;
    /**
     * Null means all of the user's posts. QIUGOU and GONGYING choose the buy or supply request and
     * title.
     */
    private QiuGouType qiuGouType;

    /**
     * 我的帖子
     */
    public static void start(Context context, QiuGouType qiuGouType) {
        Intent intent = new Intent(context, TopicManagementActivity.class);
        // With no type, no extra is added, so initUI reads null, keeps the default title and uses
        // the unfiltered request.
        if (qiuGouType != null)
            intent.putExtra("qiuGouType", qiuGouType);
        context.startActivity(intent);
    }

    @Override
    protected void initUI() {
        qiuGouType = (QiuGouType) getIntent().getSerializableExtra("qiuGouType");
        // Only the two known types change the title and blank the right-hand text. The right-hand
        // click listener set in initEvent stays in place either way.
        if (qiuGouType == QiuGouType.QIUGOU) {
            toolbar.setTitleText("我的求购");
            toolbar.setRefreshText("");
        } else if (qiuGouType == QiuGouType.GONGYING) {
            toolbar.setTitleText("我的供应");
            toolbar.setRefreshText("");
        }
        // Order matters: initView finds the views that setData hands to the adapter, and setData
        // creates mAdapter, which getTopicList's observer uses.
        initView();
        initEvent();
        setData();
        //获取帖子的信息
        getTopicList();
    }

    private void setData() {
        mAdapter = new MyTopicAdapter(com.galmevex.R.layout.item_topic_my, qiuGouType);
        recycler_view.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnLoadMoreListener(this, recycler_view);
        // Stops the adapter from asking for page 2 while page 1 does not fill the screen.
        mAdapter.disableLoadMoreIfNotFullPage();
        // The empty view starts GONE in initView and only becomes visible through an empty reply.
        mAdapter.setEmptyView(emptyView);
        refreshLayout.setOnRefreshListener(this);
    }

    private void getTopicList() {
        // A new observer is built for each request, and it reads currentPage when the reply
        // arrives, not when the request was sent.
        BaseObjObserver baseObjObserver = new BaseObjObserver<TopicListBean>(this, refreshLayout, mAdapter) {
            @Override
            protected void onHandleSuccess(TopicListBean topicListBean) {
                if (topicListBean.getData() != null && topicListBean.getData().size() != 0) {
                    // Page 1 (first load or refresh) replaces the list. Any later page is appended
                    // after the rows already shown.
                    if (currentPage == 1) {
                        mAdapter.setNewData(topicListBean.getData());
                    } else {
                        mAdapter.addData(topicListBean.getData());
                    }
                    // Compares the reply's current_page with last_page. For example, current_page
                    // "3" with last_page 3 ends and disables load-more, while "2" of 3 re-arms it
                    // for the next page.
                    if (Integer.valueOf(topicListBean.getCurrent_page()) == topicListBean.getLast_page()) {
                        mAdapter.loadMoreEnd();
                        mAdapter.setEnableLoadMore(false);
                    } else {
                        mAdapter.loadMoreComplete();
                        mAdapter.setEnableLoadMore(true);
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    // Null or empty data on any page ends load-more and shows the empty view. Rows
                    // from earlier pages stay in the adapter.
                    mAdapter.loadMoreEnd();
                    emptyView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed page is asked for again on the next load-more.
                if (currentPage > 1) currentPage--;
            }
        };
        // Picks the endpoint: a null type uses getUserTopic, QIUGOU uses my_buy, and every other
        // type, GONGYING included, uses my_sale. All three send the token and currentPage.
        if (qiuGouType == null) {
            RetrofitClient.getInstance().createApi().getUserTopic(BaseApp.getToken(), currentPage)
                    .compose(RxUtils.io_main()).subscribe(baseObjObserver);
        } else {
            if (qiuGouType == QiuGouType.QIUGOU) {
                RetrofitClient.getInstance().createApi().my_buy(BaseApp.getToken(), currentPage)
                        .compose(RxUtils.io_main()).subscribe(baseObjObserver);
            } else {
                RetrofitClient.getInstance().createApi().my_sale(BaseApp.getToken(), currentPage)
                        .compose(RxUtils.io_main()).subscribe(baseObjObserver);
            }
        }

    }

    private void initView() {
        emptyView = View.inflate(this, com.galmevex.R.layout.empty_topic, null);
        emptyView.setVisibility(View.GONE);
        refreshLayout = findViewById(com.galmevex.R.id.refresh);
        recycler_view = findViewById(com.galmevex.R.id.recycler_view);
        recycler_view.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.VERTICAL, 10, ContextCompat.getColor(this, com.galmevex.R.color.line1)));
        mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(mLinearLayoutManager);
        rootLayout = findViewById(com.galmevex.R.id.layout);

    }

    private void initEvent() {
        toolbar.setLeftTextClickListener(this);
        // The title bar's right-hand action opens TopicVipActivity whatever the list type.
        toolbar.setRefreshClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TopicVipActivity.start(TopicManagementActivity.this);
            }
        });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the row root and the like area are handled. Any other child id falls through with
        // no action.
        switch (view.getId()) {
            case com.galmevex.R.id.item_root_view:
                //点击item，跳到帖子详情
                toTopicDetailActivity(position);
                break;
            case com.galmevex.R.id.applaud_layout:
                //点击赞
                clickZan(position);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes the observer replace the list instead of appending to it.
        currentPage = 1;
        getTopicList();
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request so the observer sees a page above 1 and appends. onError
        // steps it back.
        currentPage++;
        getTopicList();
    }

    /**
     * 赞或者取消赞
     */
    private void clickZan(final int position) {
        //网络请求，点赞或者取消赞
        ApiClient.getTopicApi().praise(PrefereUtils.getInstance().getToken(), mAdapter.getItem(position).getId() + "", new retrofit.Callback<TopicInfoResponse>() {
            @Override
            public void success(TopicInfoResponse topicInfoResponse, Response response) {
                // The reply only confirms the toggle, and the new state is worked out locally from
                // is_praise before the tap. A value of 1 becomes 0 and the count drops by one;
                // anything else becomes 1 and the count rises by one. So 5 likes already liked
                // gives 4, and 5 likes not liked gives 6.
                if (topicInfoResponse.isOk()) {
                    if (mAdapter.getItem(position).getIs_praise() == 1) {
                        showToastSuccess("取消赞成功");
                        mAdapter.getItem(position).setIs_praise(0);
                        // The count is turned into text and parsed back, so a value that is not a
                        // plain decimal integer makes parseInt throw NumberFormatException.
                        int count = Integer.parseInt(mAdapter.getItem(position).getPraise_num() + "");
                        count--;
                        mAdapter.getItem(position).setPraise_num(count);
                    } else {
                        showToastSuccess("点赞成功");
                        mAdapter.getItem(position).setIs_praise(1);
                        int count = Integer.parseInt(mAdapter.getItem(position).getPraise_num() + "");
                        count++;
                        mAdapter.getItem(position).setPraise_num(count);
                    }
                    // Redraws the whole list so the new like state and count appear.
                    mAdapter.notifyDataSetChanged();
                } else {
                    // A not-ok reply leaves the item unchanged and shows the server's message.
                    showToastError(topicInfoResponse.getMessage());
                }
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    /**
     * 到帖子的TopicDetailActivity
     */
    private void toTopicDetailActivity(int position) {
        // Passes the post id, its category name and the current qiuGouType, which may be null, to
        // the detail screen.
        TopicDetailActivity.start(this, mAdapter.getItem(position).getId(), mAdapter.getItem(position).getCategory_name(), qiuGouType);
    }

    @Override
    protected int getLayoutId() {
        // This layout holds the refresh, recycler_view and layout ids that initView looks up.
        return com.galmevex.R.layout.topic_management_activity;
    }
}
