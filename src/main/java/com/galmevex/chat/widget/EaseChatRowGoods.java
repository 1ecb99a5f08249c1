/*
 * Shows a chat message carrying a goods card, picking the received or sent layout by message
 * direction and filling image, name and price from JSON on the message. The views found in
 * onFindViewById are read in onSetUpView, so the lookup must run first.
 */
package com.galmevex.chat.widget;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.galmevex.R;
import com.galmevex.bean.goods.SimpleGoodsInfo;
import com.galmevex.chat.Constant;
import com.galmevex.util.BaseUtils;

public class EaseChatRowGoods  extends EaseChatRow {

    private TextView mGoodsPriceText;
    private TextView mGoodsNameText;
    private ImageView mGoodsImg;

    public EaseChatRowGoods(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ? R.layout.chat_row_received_goods : R.layout.chat_row_send_goods, this);
    }

    @Override
    protected void onFindViewById() {
        mGoodsImg = findViewById(R.id.product_img);
        mGoodsNameText = findViewById(R.id.product_name);
        mGoodsPriceText = findViewById(R.id.goods_price);
    }

    @Override
    protected void onSetUpView() {
        // A missing attribute gives "", which Gson turns into null, so the check below returns
        // early and leaves the inflated views unchanged.
        String data = this.message.getStringAttribute(Constant.MESSAGE_EXTRA_GOODS_DATA, "");
        SimpleGoodsInfo simpleGoodsInfo = new Gson().fromJson(data, SimpleGoodsInfo.class);
        if (simpleGoodsInfo == null)
        {
            return;
        }
        BaseUtils.glideGoodsImg(simpleGoodsInfo.getGoods_img(), mGoodsImg);
        mGoodsNameText.setText(simpleGoodsInfo.getGoods_name());
        // The price is formatted through %s, so its string form follows the yuan sign; a price of
        // 12.5 shows as "￥12.5".
        mGoodsPriceText.setText(String.format("￥%s", simpleGoodsInfo.getPrice()));

    }

    @Override
    protected void onViewUpdate(EMMessage msg) {

    }
}
