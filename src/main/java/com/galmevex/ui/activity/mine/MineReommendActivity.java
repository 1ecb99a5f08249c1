/*
 * Shows a list of YongjinUser entries fetched with the session token, with pull-to-refresh,
 * load-more, a reload on restart and an empty message when nothing comes back. The adapter is
 * created and bound in initUI. After that, initData, the refresh handler, the load-more listener
 * and onRestart all call getRecommendUsers, and its callback refills mPageIndicator and notifies
 * the adapter.
 */
package com.galmevex.ui.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import butterknife.Bind;

import com.galmevex.base.BaseActivity;
import com.galmevex.bean.YongjinUser;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.customctrls.homepulltorefresh.HomeLoadMoreListView;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.adapter.RecyclerViewAbout.CommonListviewAdapter;
import com.galmevex.ui.adapter.RecyclerViewAbout.ViewHolder;
import com.galmevex.util.BaseUtils;
import com.galmevex.util.PageIndicator;
import com.ralmelor.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class MineReommendActivity extends BaseActivity {

    @Bind(com.galmevex.R.id.title)
    CommonTitleBar mToolbar;
    @Bind(R.id.list_view)
    HomeLoadMoreListView mListView;
    @Bind(R.id.ptr_frame_layout)
    PtrClassicFrameLayout mPtrFrameLayout;
    /**
     * Holds the fetched users; no page number is read from it, since commission_next takes only
     * the token.
     */
    private PageIndicator<YongjinUser> mPageIndicator = new PageIndicator<>();
    private CommonListviewAdapter<YongjinUser> mUserAdapter;


    public static void start(Context context) {
        Intent intent = new Intent(context, MineReommendActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return com.galmevex.R.layout.message_list_activity;
    }

    @Override
    protected void initUI() {
        mToolbar.setLeftTextClickListener(this);
        mToolbar.setTitleText("我的推荐");

        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPageIndicator.setPullRefresh(true);
                getRecommendUsers();
            }
        });

        mListView.setLoadMoreListener(new HomeLoadMoreListView.HomeLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPageIndicator.setPullRefresh(false);
                getRecommendUsers();
            }
        });

        // Built before any data, over the same list that getAll() returns. That way getRecommendUsers
        // only has to fill that list and notify.
        mUserAdapter = new CommonListviewAdapter<YongjinUser>(this, mPageIndicator.getAll(), com.galmevex.R.layout.yongjin_user_item) {
            @Override
            public void convert(ViewHolder holder, YongjinUser item, int postition) {
                holder.setGone(com.galmevex.R.id.num_text)
                        .setText(com.galmevex.R.id.name, item.getUser_nickname());
                ImageView headImageView = holder.getView(com.galmevex.R.id.iv_user_head);
                BaseUtils.glideAvatar(item.getAvatar(), headImageView);
            }
        };
        // The adapter is attached through the indicator before initData runs, so the callback can
        // notify it without a null check.
        mPageIndicator.bindAdapter(mListView, mUserAdapter);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Fetches again each time the activity is restarted after being stopped; the pull-refresh
        // flag keeps whatever value the last gesture set.
        getRecommendUsers();
    }

    @Override
    protected void initData() {
        // Marks the first load as a refresh before fetching.
        mPageIndicator.setPullRefresh(true);
        getRecommendUsers();
    }


    private void getRecommendUsers() {
        ApiClient.getUserApi().commission_next(getToken(), new ApiCallback<List<YongjinUser>>() {
            @Override
            public void onApiSuccess(List<YongjinUser> users) {
                mPtrFrameLayout.refreshComplete();

                mPageIndicator.clear();
                // Null or empty results show the empty message and skip the notify, after clear()
                // has already run on the indicator.
                if (users == null || users.isEmpty()) {
                    showErrorView("暂无推荐人");
                    return;
                }

                mPageIndicator.add(users);
                // The request returns the whole list in one reply, so load-more is shut off after
                // every successful fetch.
                mListView.hasNoMoreDatas();

                mUserAdapter.notifyDataSetChanged();
            }
        });
    }

}
