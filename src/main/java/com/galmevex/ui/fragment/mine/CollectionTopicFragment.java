/*
 * Shows the user's collected topics in a RecyclerView, fetched page by page with the token. mPage
 * is the only paging state and is shared by refresh, load-more and the request callbacks.
 * Swipe-refresh resets to page 1 and replaces the data, load-more advances a page and appends, and
 * the last page ends load-more. Tapping a row's root opens the topic's detail screen. Tapping its
 * like area sends a praise request and flips the like state locally once the server reports
 * success.
 */
package com.galmevex.ui.fragment.mine;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galmevex.R;
import com.galmevex.base.BaseFragment;
import com.galmevex.base.ExtensionsKt;
import com.galmevex.bean.TopicInfoResponse;
import com.galmevex.network.ApiClient;
import com.galmevex.retrofit.BaseObjObserver;
import com.galmevex.retrofit.RetrofitClient;
import com.galmevex.retrofit.RxUtils;
import com.galmevex.ui.activity.jinxiaocun.bean.CoolctionTopicBean;
import com.galmevex.ui.activity.topic.TopicDetailActivity;
import com.galmevex.ui.adapter.CollectionTopicAdapter;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The topic tab of my collections: the collected topics page by page; a row opens the topic, its
 * like button likes or unlikes it.
 */
public class CollectionTopicFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout mRefresh;
    private CollectionTopicAdapter mAdapter;
    /**
     * Page of the current request: onRefresh sets it to 1 and onLoadMoreRequested raises it before
     * calling loadPage.
     */
    private int mPage = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.collection_topic_fragment, container, false);
        mRefresh = root.findViewById(R.id.refresh);
        RecyclerView recyclerView = root.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        mAdapter = new CollectionTopicAdapter(R.layout.item_topic_my);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnLoadMoreListener(this, recyclerView);
        mAdapter.setEmptyView(inflater.inflate(R.layout.empty_topic, recyclerView, false));
        mRefresh.setOnRefreshListener(this);
        loadPage();
        return root;
    }

    private void loadPage() {
        RetrofitClient.getInstance().createApi().getCollcetList(getToken(), mPage)
                .compose(RxUtils.io_main())
                .subscribe(new BaseObjObserver<CoolctionTopicBean>(getActivity(), mRefresh, mAdapter) {
                    @Override
                    protected void onHandleSuccess(CoolctionTopicBean page) {
                        // Page 1 replaces what is shown, which covers both the first load and a
                        // pull-to-refresh. Later pages are appended.
                        if (mPage == 1) {
                            mAdapter.setNewData(page.getData());
                        } else {
                            mAdapter.addData(page.getData());
                        }
                        // With current_page 3 and last_page 3, load-more is ended, so the list
                        // stops asking. Below the last page it is only marked complete, which
                        // allows the next request.
                        if (page.getCurrent_page() >= page.getLast_page()) {
                            mAdapter.loadMoreEnd();
                        } else {
                            mAdapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed page is asked for again on the next load-more.
                        if (mPage > 1) mPage--;
                    }
                });
    }

    @Override
    public void onRefresh() {
        mPage = 1;
        loadPage();
    }

    @Override
    public void onLoadMoreRequested() {
        mPage++;
        loadPage();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        final CoolctionTopicBean.DataBean item = mAdapter.getItem(position);
        if (view.getId() == R.id.item_root_view) {
            TopicDetailActivity.start(mContext, item.getId(), item.getCategory_name(), null);
        } else if (view.getId() == R.id.applaud_layout) {
            ApiClient.getTopicApi().praise(getToken(), item.getId() + "", new retrofit.Callback<TopicInfoResponse>() {
                @Override
                public void success(TopicInfoResponse result, Response response) {
                    if (result.isOk()) {
                        // The praise call toggles the like. The new state is set first and the
                        // count then follows it: a topic at 5 likes that is not yet liked becomes
                        // liked with 6, and praising it again gives unliked with 5.
                        item.setIs_praise(item.getIs_praise() == 1 ? 0 : 1);
                        item.setPraise_num(item.getPraise_num() + (item.getIs_praise() == 1 ? 1 : -1));
                        // The bean inside the adapter was changed in place, so a redraw is enough
                        // to show the new state.
                        mAdapter.notifyDataSetChanged();
                        ExtensionsKt.showToastSuccess(mContext, result.getMessage());
                    } else {
                        ExtensionsKt.showToastError(mContext, result.getMessage());
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                }
            });
        }
    }
}
