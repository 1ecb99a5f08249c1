/*
 * Shows a sendable goods card for the first goods of the user's own shop, above a list of
 * goods-card messages kept in one local chat conversation. initData fetches page 1 of that shop's
 * goods and, if there are any, stores the first in mGoods and adds an EaseChatRowOnGoods card.
 * Each UIEvent with code 2184, received on the main thread through EventBus, appends a new sent
 * message carrying mGoods to the conversation and refreshes the list. The adapter reads the
 * conversation's messages on every call, so the list mirrors it.
 */
package com.galmevex.chat;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.base.Page;
import com.galmevex.bean.goods.SimpleGoodsInfo;
import com.galmevex.chat.widget.EaseChatRowGoods;
import com.galmevex.chat.widget.EaseChatRowOnGoods;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.event.UIEvent;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.util.PrefereUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商品卡片: the first goods of my shop as a card to send (EaseChatRowOnGoods); its 发送 adds the goods
 * as a sent message to the chat below, whose messages show as EaseChatRowGoods.
 */
public class GoodsChatActivity extends BaseActivity {

    /**
     * A single fixed conversation id; getConversation with true creates the conversation when it
     * is absent, so every card goes into the same conversation.
     */
    private static final String CONVERSATION_ID = "goods_card";

    private SimpleGoodsInfo mGoods;
    private EMConversation mConversation;
    /**
     * Holds no list of its own: the count and the items come straight from mConversation, which
     * must be set before the ListView first asks, as initUI does. Each getView builds a new row
     * and ignores convertView.
     */
    private final BaseAdapter mAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return mConversation.getAllMessages().size();
        }

        @Override
        public EMMessage getItem(int position) {
            return mConversation.getAllMessages().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return new EaseChatRowGoods(GoodsChatActivity.this, getItem(position), position, this);
        }
    };

    public static void start(Context context) {
        context.startActivity(new Intent(context, GoodsChatActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_chat;
    }

    @Override
    protected void initUI() {
        ((CommonTitleBar) findViewById(R.id.title)).setLeftTextClickListener(this);
        mConversation = EMClient.getInstance().chatManager()
                .getConversation(CONVERSATION_ID, EMConversation.EMConversationType.Chat, true);
        ((ListView) findViewById(R.id.goods_chat_list)).setAdapter(mAdapter);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        ApiClient.getGoodsApi().getGoodsList(ApiClient.toMap(new String[][]{
                {"shop_id", String.valueOf(PrefereUtils.getInstance().getMyShopId())},
                {"page", "1"}}), new ApiCallback<Page<SimpleGoodsInfo>>() {
            @Override
            public void onApiSuccess(Page<SimpleGoodsInfo> data) {
                // An empty first page shows an error view and adds no card, which leaves mGoods
                // null.
                if (data.getData().isEmpty()) {
                    showErrorView("暂无商品");
                    return;
                }
                mGoods = data.getData().get(0);
                ((FrameLayout) findViewById(R.id.goods_chat_top))
                        .addView(new EaseChatRowOnGoods(GoodsChatActivity.this, goodsMessage(), 0, mAdapter));
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUIEvent(UIEvent event) {
        // Only code 2184 is handled. The message is appended locally, then notifyDataSetChanged
        // makes the adapter read the conversation again.
        if (event.getCode() == 2184) {
            mConversation.appendMessage(goodsMessage());
            mAdapter.notifyDataSetChanged();
        }
    }

    /** A sent message carrying mGoods. */
    private EMMessage goodsMessage() {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        // The goods are serialised to JSON at call time, so each message holds mGoods as it was at
        // that moment.
        message.setAttribute(Constant.MESSAGE_EXTRA_GOODS_DATA, new Gson().toJson(mGoods));
        return message;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
