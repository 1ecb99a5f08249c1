package com.galmevex.event;

import com.galmevex.bean.goods.SimpleGoodsInfo;

/**
 * Posted when a goods is picked to send in a chat.
 */
public class RongImSendGoodsEvent {

    private final SimpleGoodsInfo simpleGoodsInfo;

    public RongImSendGoodsEvent(SimpleGoodsInfo simpleGoodsInfo) {
        this.simpleGoodsInfo = simpleGoodsInfo;
    }

    public SimpleGoodsInfo getSimpleGoodsInfo() {
        return simpleGoodsInfo;
    }
}
