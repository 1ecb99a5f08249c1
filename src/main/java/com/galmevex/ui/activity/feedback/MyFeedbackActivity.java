package com.galmevex.ui.activity.feedback;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.Feedback;
import com.galmevex.bean.base.Page;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.customctrls.homepulltorefresh.HomeLoadMoreListView;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.adapter.MyFeedbackAdapter;
import com.galmevex.util.PageIndicator;
import com.galmevex.util.PrefereUtils;

/**
 * The feedback of my shop, paged; a row opens its detail.
 */
public class MyFeedbackActivity extends BaseActivity {

    private final PageIndicator<Feedback> mPageIndicator = new PageIndicator<>();
    private HomeLoadMoreListView mListView;
    private TextView mEmptyText;
    private MyFeedbackAdapter mAdapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyFeedbackActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.other_list_activity;
    }

    @Override
    protected void initUI() {
        CommonTitleBar title = findViewById(R.id.title);
        title.setTitleText("我的反馈");
        title.setLeftTextClickListener(this);
        mEmptyText = findViewById(R.id.empty_text);
        mListView = findViewById(R.id.list_view);
        mListView.setEmptyView(mEmptyText);
        mListView.setLoadMoreListener(new HomeLoadMoreListView.HomeLoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestData();
            }
        });
        mPageIndicator.bindAdapter(mListView, mAdapter = new MyFeedbackAdapter(this, mPageIndicator.getAll()));
    }

    @Override
    protected void initData() {
        requestData();
    }

    private void requestData() {
        ApiClient.getPublicApi().getFeedbackList(ApiClient.toMap(new String[][]{
                {"shop_id", PrefereUtils.getInstance().getMyShopId() + ""},
                {"page", mPageIndicator.getPageNum() + ""}
        }), new ApiCallback<Page<Feedback>>() {
            @Override
            public void onApiSuccess(Page<Feedback> data) {
                mPageIndicator.add(data.getData());
                if (data.getCurrent_page() >= data.getLast_page()) {
                    mListView.hasNoMoreDatas();
                } else {
                    mListView.loadComplete();
                }
                mEmptyText.setText("暂无反馈");
                mAdapter.notifyDataSetChanged();
            }
        });
    }
}
