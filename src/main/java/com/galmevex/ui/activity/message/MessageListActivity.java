package com.galmevex.ui.activity.message;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.base.Page;
import com.galmevex.bean.msg.MessageDetail;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.customctrls.homepulltorefresh.HomeLoadMoreListView;
import com.galmevex.enumerate.MessageType;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.adapter.message.MessageListAdapter;
import com.galmevex.util.PageIndicator;

/**
 * My messages, one tab per MessageType, paged; a row opens what the message is about.
 */
public class MessageListActivity extends BaseActivity {

    private final PageIndicator<MessageDetail> mPageIndicator = new PageIndicator<>();
    private HomeLoadMoreListView mListView;
    private TextView mEmptyText;
    private MessageListAdapter mAdapter;
    private MessageType mType;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MessageListActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.other_list_activity;
    }

    @Override
    protected void initUI() {
        CommonTitleBar title = findViewById(R.id.title);
        title.setTitleText("消息");
        title.setLeftTextClickListener(this);
        mEmptyText = findViewById(R.id.empty_text);
        mListView = findViewById(R.id.list_view);
        mListView.setEmptyView(mEmptyText);
        mListView.setLoadMoreListener(new HomeLoadMoreListView.HomeLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPageIndicator.setPullRefresh(false);
                requestData();
            }
        });
        TabLayout tabs = findViewById(R.id.tabs);
        tabs.setVisibility(View.VISIBLE);
        for (MessageType type : MessageType.values()) {
            tabs.addTab(tabs.newTab().setText(type.getLabel()).setTag(type), false);
        }
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showType((MessageType) tab.getTag());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                showType((MessageType) tab.getTag());
            }
        });
        tabs.getTabAt(0).select();
    }

    /** Shows the first page of one type, in a new adapter for that type. */
    private void showType(MessageType type) {
        mType = type;
        mPageIndicator.setPullRefresh(true);
        mPageIndicator.clear();
        mPageIndicator.bindAdapter(mListView, mAdapter = new MessageListAdapter(this, mPageIndicator.getAll(), type));
        requestData();
    }

    private void requestData() {
        final MessageType type = mType;
        mEmptyText.setText("");
        ApiClient.getMessageApi().getMessageByType(ApiClient.toMap(new String[][]{
                {"token", getToken()},
                {"type", type.getType() + ""},
                {"page", mPageIndicator.getPageNum() + ""}
        }), new ApiCallback<Page<MessageDetail>>() {
            @Override
            public void onApiSuccess(Page<MessageDetail> data) {
                if (type != mType) {
                    return;
                }
                mPageIndicator.clear();
                mPageIndicator.add(data.getData());
                if (data.getCurrent_page() >= data.getLast_page()) {
                    mListView.hasNoMoreDatas();
                } else {
                    mListView.loadComplete();
                }
                mEmptyText.setText("暂无消息");
                mAdapter.notifyDataSetChanged();
            }
        });
    }
}
