/*
 * Declares the message endpoints as a Retrofit interface that posts form-encoded bodies and
 * delivers each Result-wrapped reply to its Callback. Every method takes its fields from a
 * caller-built map, so the caller must supply the right key names.
 */
package com.galmevex.network;

import com.galmevex.bean.base.Page;
import com.galmevex.bean.base.Result;
import com.galmevex.bean.msg.MessageDetail;
import com.galmevex.bean.msg.NewMessageResult;
import com.galmevex.bean.msg.UnreadMessage;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * By its notes, getMessageInfo needs message_id, and leaving token out reads the message without
 * changing a system message's read state. getMessageByType pages its results, while
 * getNewMessageNum returns only UnreadMessage counts.
 */
public interface MessageApi {

    /**根据类型获取系统消息*/
    @FormUrlEncoded @POST("/api/message/getMessageByType")
    void getMessageByType(@FieldMap Map<String, String> map, Callback<Result<Page<MessageDetail>>> cb);

    /**获取新消息数量*/
    @FormUrlEncoded @POST("/api/message/getNewMessageNum")
    void getNewMessageNum(@FieldMap Map<String, String> map, Callback<Result<UnreadMessage>> cb);

    /**获取用户新消息*/
    @FormUrlEncoded @POST("/api/message/getNewMessage")
    void getNewMessage(@FieldMap Map<String, String> map, Callback<Result<NewMessageResult>> cb);

    /**获取消息内容
     * token         否           参数为空时，系统消息已读状态将不更改
     * message_id    是           消息id
     * */
    @FormUrlEncoded @POST("/api/message/getMessageInfo")
    void getMessageInfo(@FieldMap Map<String, String> map, Callback<Result< MessageDetail>> cb);
}
