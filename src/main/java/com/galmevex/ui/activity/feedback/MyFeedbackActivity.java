/*
 * Lists the feedback for the stored shop id page by page on top of PagedListActivity. initUI sets
 * up the list and binds an adapter over the page indicator's rows, and initData loads the first
 * page. Each request sends the shop id and the indicator's page number, then hands the reply to
 * showPage with the empty text.
 */
package com.galmevex.ui.activity.feedback;

import android.content.Context;
import android.content.Intent;

import com.galmevex.bean.Feedback;
import com.galmevex.bean.base.Page;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.activity.PagedListActivity;
import com.galmevex.ui.adapter.MyFeedbackAdapter;
import com.galmevex.util.PrefereUtils;

/**
 * The feedback of my shop, paged; a row opens its detail.
 */
public class MyFeedbackActivity extends PagedListActivity<Feedback> {

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyFeedbackActivity.class));
    }

    @Override
    protected void initUI() {
        initList("我的反馈");
        // bindAdapter needs the list view that initList looks up, so initList must come first.
        bindAdapter(new MyFeedbackAdapter(this, mPageIndicator.getAll()));
    }

    @Override
    protected void initData() {
        load();
    }

    @Override
    protected void requestData() {
        ApiClient.getPublicApi().getFeedbackList(ApiClient.toMap(new String[][]{
                {"shop_id", PrefereUtils.getInstance().getMyShopId() + ""},
                {"page", mPageIndicator.getPageNum() + ""}
        }), new ApiCallback<Page<Feedback>>() {
            @Override
            public void onApiSuccess(Page<Feedback> data) {
                showPage(data, "暂无反馈");
            }
        });
    }
}
