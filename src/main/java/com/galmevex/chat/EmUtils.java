package com.galmevex.chat;

import com.google.gson.Gson;
import com.galmevex.bean.goods.SimpleGoodsInfo;
import com.galmevex.rongim.msgitem.GoodsMessage;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/**
 * Chat helpers.
 */
public class EmUtils {

    /** Records the conversation with targetId (created when new). */
    public static void addCvs(String targetId) {
        EMClient.getInstance().chatManager().getConversation(targetId, EMConversation.EMConversationType.Chat, true);
    }

    /** A private message to targetId carrying the goods card. */
    public static Message creatorGoodsMessage(SimpleGoodsInfo goods, String targetId) {
        return Message.obtain(targetId, Conversation.ConversationType.PRIVATE, new GoodsMessage(new Gson().toJson(goods)));
    }
}
