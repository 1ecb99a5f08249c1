/*
 * Lists messages in a paged list with one tab per MessageType. Selecting or reselecting a tab
 * calls showType, which records the type, empties the page indicator, binds a fresh adapter and
 * loads. requestData then asks for the current page of mType. Replies for a type that is no longer
 * selected are dropped.
 */
package com.galmevex.ui.activity.message;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.galmevex.R;
import com.galmevex.bean.base.Page;
import com.galmevex.bean.msg.MessageDetail;
import com.galmevex.enumerate.MessageType;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.activity.PagedListActivity;
import com.galmevex.ui.adapter.message.MessageListAdapter;

/**
 * My messages, one tab per MessageType, paged; a row opens what the message is about.
 */
public class MessageListActivity extends PagedListActivity<MessageDetail> {

    /**
     * The type whose messages are shown; null until the first tab is selected.
     */
    private MessageType mType;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MessageListActivity.class));
    }

    @Override
    protected void initUI() {
        initList("消息");
        TabLayout tabs = findViewById(R.id.tabs);
        tabs.setVisibility(View.VISIBLE);
        for (MessageType type : MessageType.values()) {
            // Tabs are added unselected, so none fires before the listener exists. Each tab's tag
            // holds its MessageType.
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
        // Selecting the first tab after the listener is added is what triggers the first load.
        tabs.getTabAt(0).select();
    }

    /** Shows the first page of one type, in a new adapter for that type. */
    private void showType(MessageType type) {
        mType = type;
        mPageIndicator.setPullRefresh(true);
        mPageIndicator.clear();
        bindAdapter(new MessageListAdapter(this, mPageIndicator.getAll(), type));
        load();
    }

    @Override
    protected void requestData() {
        // The type is captured now so the reply can be checked against mType when it arrives.
        final MessageType type = mType;
        ApiClient.getMessageApi().getMessageByType(ApiClient.toMap(new String[][]{
                {"token", getToken()},
                {"type", type.getType() + ""},
                {"page", mPageIndicator.getPageNum() + ""}
        }), new ApiCallback<Page<MessageDetail>>() {
            @Override
            public void onApiSuccess(Page<MessageDetail> data) {
                // For example, a reply for the first type that arrives after the user switched to
                // the second tab is ignored, so it never reaches the new adapter.
                if (type != mType) {
                    return;
                }
                showPage(data, "暂无消息");
            }
        });
    }
}
