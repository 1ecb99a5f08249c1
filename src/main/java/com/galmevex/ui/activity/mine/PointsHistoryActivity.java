/*
 * Shows the signed-in user's points records as a paged list. PagedListActivity drives the paging:
 * requestData fetches one page from the integral API for the page number held by mPageIndicator,
 * and showPage hands the reply back to the base list. The adapter also gets the ScoreType that
 * start put into the Intent.
 */
package com.galmevex.ui.activity.mine;

import android.content.Context;
import android.content.Intent;

import com.galmevex.bean.base.Page;
import com.galmevex.bean.user.IntegralInfo;
import com.galmevex.enumerate.ScoreType;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.activity.PagedListActivity;
import com.galmevex.ui.adapter.mine.PersonalPointsHistoryAdapter;

/**
 * My points history, one row per month, paged.
 */
public class PointsHistoryActivity extends PagedListActivity<IntegralInfo> {

    public static void start(Context context, ScoreType scoreType) {
        context.startActivity(new Intent(context, PointsHistoryActivity.class).putExtra("score_type", scoreType));
    }

    @Override
    protected void initUI() {
        initList("积分记录");
        // The adapter is bound to mPageIndicator.getAll(), the same list that showPage fills. The
        // ScoreType comes from the "score_type" extra written by start.
        bindAdapter(new PersonalPointsHistoryAdapter(this, mPageIndicator.getAll(),
                (ScoreType) getIntent().getSerializableExtra("score_type")));
    }

    @Override
    protected void initData() {
        load();
    }

    @Override
    protected void requestData() {
        // The token and page number are sent as string form fields. The page number is read from
        // mPageIndicator on each call, so every request fetches whatever page the base class is
        // on.
        ApiClient.getIntegralApi().getIntegralList(ApiClient.toMap(new String[][]{
                {"token", getToken()},
                {"page", mPageIndicator.getPageNum() + ""}
        }), new ApiCallback<Page<IntegralInfo>>() {
            @Override
            public void onApiSuccess(Page<IntegralInfo> data) {
                showPage(data, "暂无积分记录");
            }
        });
    }
}
