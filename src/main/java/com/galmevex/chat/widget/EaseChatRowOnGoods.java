/*
 * Shows a goods card in the chat list with one layout for both directions and fills image, name
 * and price from JSON on the message. It also wires a send-order button that broadcasts a UI
 * event. onSetUpView reads the views found in onFindViewById, so the lookup must run first.
 */
package com.galmevex.chat.widget;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.galmevex.R;
import com.galmevex.bean.goods.SimpleGoodsInfo;
import com.galmevex.chat.Constant;
import com.galmevex.event.UIEvent;
import com.galmevex.util.BaseUtils;

import org.greenrobot.eventbus.EventBus;

public class EaseChatRowOnGoods extends EaseChatRow {

    private TextView mGoodsPriceText;
    private TextView mGoodsNameText;
    private ImageView mGoodsImg;

    public EaseChatRowOnGoods(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        // The direction of the message is not checked, so received and sent goods look the same.
        inflater.inflate(R.layout.chat_row_goods, this);
    }

    @Override
    protected void onFindViewById() {
        mGoodsImg = findViewById(R.id.product_img);
        mGoodsNameText = findViewById(R.id.product_name);
        mGoodsPriceText = findViewById(R.id.goods_price);
        findViewById(R.id.send_order_text).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts a UIEvent with code 2184 to the default EventBus without any goods data;
                // subscribers to that code decide what follows.
                EventBus.getDefault().post(new UIEvent(2184));
            }
        });

    }

    @Override
    protected void onSetUpView() {
        String data = this.message.getStringAttribute(Constant.MESSAGE_EXTRA_GOODS_DATA, "");
        // A missing attribute yields "", which Gson parses to null, so the row keeps its inflated
        // placeholders.
        SimpleGoodsInfo simpleGoodsInfo = new Gson().fromJson(data, SimpleGoodsInfo.class);
        if (simpleGoodsInfo == null)
        {
            return;
        }
        BaseUtils.glideGoodsImg(simpleGoodsInfo.getGoods_img(), mGoodsImg);
        mGoodsNameText.setText(simpleGoodsInfo.getGoods_name());
        mGoodsPriceText.setText(String.format("￥%s", simpleGoodsInfo.getPrice()));

    }

    @Override
    protected void onViewUpdate(EMMessage msg) {

    }
}
