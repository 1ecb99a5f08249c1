/*
 * IM message content registered under the tag in @MessageTag. It holds one JSON string of goods
 * details, built from a string when sending or from the received bytes when reading.
 */
package com.galmevex.rongim.msgitem;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * 商品消息: carries a SimpleGoodsInfo as JSON; on the wire {"content": json}.
 */
@MessageTag("app:GoodsMsg")
public class GoodsMessage extends MessageContent {

    private String content;

    public GoodsMessage(String content) {
        this.content = content;
    }

    public GoodsMessage(byte[] data) {
        try {
            // The bytes are read as UTF-8. Invalid JSON leaves content empty, and a missing
            // "content" key gives an empty string through optString.
            content = new JSONObject(new String(data, StandardCharsets.UTF_8)).optString("content");
        } catch (JSONException e) {
            content = "";
        }
    }

    public String getContent() {
        return content;
    }
}
