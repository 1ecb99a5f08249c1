package com.galmevex.ui.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.base.Page;
import com.galmevex.bean.user.IntegralInfo;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.customctrls.homepulltorefresh.HomeLoadMoreListView;
import com.galmevex.enumerate.ScoreType;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.adapter.mine.PersonalPointsHistoryAdapter;
import com.galmevex.util.PageIndicator;

/**
 * My points history, one row per month, paged.
 */
public class PointsHistoryActivity extends BaseActivity {

    private final PageIndicator<IntegralInfo> mPageIndicator = new PageIndicator<>();
    private HomeLoadMoreListView mListView;
    private TextView mEmptyText;
    private PersonalPointsHistoryAdapter mAdapter;

    public static void start(Context context, ScoreType scoreType) {
        context.startActivity(new Intent(context, PointsHistoryActivity.class).putExtra("score_type", scoreType));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.other_list_activity;
    }

    @Override
    protected void initUI() {
        CommonTitleBar title = findViewById(R.id.title);
        title.setTitleText("积分记录");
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
        mPageIndicator.bindAdapter(mListView, mAdapter = new PersonalPointsHistoryAdapter(this, mPageIndicator.getAll(),
                (ScoreType) getIntent().getSerializableExtra("score_type")));
    }

    @Override
    protected void initData() {
        requestData();
    }

    private void requestData() {
        ApiClient.getIntegralApi().getIntegralList(ApiClient.toMap(new String[][]{
                {"token", getToken()},
                {"page", mPageIndicator.getPageNum() + ""}
        }), new ApiCallback<Page<IntegralInfo>>() {
            @Override
            public void onApiSuccess(Page<IntegralInfo> data) {
                mPageIndicator.add(data.getData());
                if (data.getCurrent_page() >= data.getLast_page()) {
                    mListView.hasNoMoreDatas();
                } else {
                    mListView.loadComplete();
                }
                mEmptyText.setText("暂无积分记录");
                mAdapter.notifyDataSetChanged();
            }
        });
    }
}
