/*
 * Shows messages of one MessageType, each row with its send time, title, subtitle and a read or
 * unread label and background. The type is fixed at construction and decides where a tap leads.
 * Refund, logistics and order messages fire a getMessageInfo request for the message and then open
 * the matching order screen. Any other type opens the generic message detail screen without that
 * request. The request's result is discarded, and this class never changes a row's read state.
 */
package com.galmevex.ui.adapter.message;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmevex.R;
import com.galmevex.bean.msg.MessageDetail;
import com.galmevex.enumerate.MessageType;
import com.galmevex.enumerate.OrderStatus;
import com.galmevex.enumerate.ShopOrderStatus;
import com.galmevex.global.BaseApp;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.activity.message.MessageDetailActivity;
import com.galmevex.ui.activity.order.OrderExpressDetailActivity;
import com.galmevex.ui.activity.order.OrderRefundDetailActivity;
import com.galmevex.ui.activity.order.ShopOrderDetailActivity;
import com.galmevex.ui.adapter.CommonAdapter;
import com.galmevex.util.CommonUtil;
import com.galmevex.util.TimeUtil;

import java.util.List;

/**
 * 消息列表适配器
 */

public class MessageListAdapter extends CommonAdapter {

    /**
     * Set once in the constructor; the click routing of every row depends on it.
     */
    private MessageType mMessageType;

    public MessageListAdapter(Context context, List<?> mList, MessageType messageType) {
        super(context, mList);
        mMessageType = messageType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.message_box_system_logistics_layout, null);
        }
        final MessageDetail messageDetail = (MessageDetail) mList.get(position);
        RelativeLayout bg_read_status = (RelativeLayout) findViewById(convertView, R.id.bg_read_status);
        TextView timestamp = (TextView) findViewById(convertView, R.id.timestamp);
        TextView msg_title = (TextView) findViewById(convertView, R.id.msg_title);
        TextView msg_status = (TextView) findViewById(convertView, R.id.msg_status);
        ImageView msg_img = (ImageView) findViewById(convertView, R.id.msg_img);
        TextView message_desc = (TextView) findViewById(convertView, R.id.message_desc);

        // add_time is in seconds and is multiplied by 1000L, a long, to get milliseconds before
        // formatting.
        timestamp.setText(TimeUtil.transformLongTimeFormat(messageDetail.getAdd_time() * 1000L, "yyyy-MM-dd HH:mm:ss"));
        msg_title.setText(messageDetail.getTitle());
        // The image view is hidden for every message in this adapter.
        msg_img.setVisibility(View.GONE);
        message_desc.setText(messageDetail.getSubtitle());
        // The background and the label both come from is_read, so they always agree within a row.
        bg_read_status.setBackgroundResource(messageDetail.is_read() ? R.drawable.timestampe_bg : R.drawable.white_stroke_bg);
        msg_status.setText(messageDetail.is_read() ? "已读" : "未读");

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are dropped whenever CommonUtil.isLeastSingleClick returns false, so a
                // quick double tap does not open two screens.
                if (!CommonUtil.isLeastSingleClick()) {
                    return;
                }
                if (mMessageType == MessageType.REFUND) {//退换货消息
                    // The request is sent just before the screen opens; the screen is started
                    // without waiting for the response.
                    viewMessage(messageDetail.getId());
                    // is_shop is compared with 1, so any other value passes false to the refund
                    // detail screen.
                    OrderRefundDetailActivity.start(mContext, OrderStatus.REFUND, messageDetail.getOrder_id(), messageDetail.getIs_shop() == 1);
                } else if (mMessageType == MessageType.LOGISTICS) {//物流消息
                    viewMessage(messageDetail.getId());
                    OrderExpressDetailActivity.start(mContext, messageDetail.getOrder_id());
                } else if (mMessageType == MessageType.ORDER) {//订单消息
                    viewMessage(messageDetail.getId());
                    // Order messages always open the shop order detail with the All status.
                    ShopOrderDetailActivity.start(mContext, ShopOrderStatus.All, messageDetail.getOrder_id());
                } else {
                    // Other message types skip viewMessage, and the detail screen receives only
                    // the message id.
                    MessageDetailActivity.start(mContext, messageDetail.getId());
                }
            }
        });
        return convertView;
    }

    /**
     * Sends the session token and the message id, converted to a string, to getMessageInfo. The
     * success callback ignores the returned MessageDetail.
     */
    private void viewMessage(int msgId) {
        ApiClient.getMessageApi().getMessageInfo(ApiClient.toMap(new String[][]{
                        {"token", BaseApp.getToken()},
                        {"message_id", msgId + ""}
                }),
                new ApiCallback<MessageDetail>() {
                    @Override
                    public void onApiSuccess(MessageDetail result) {

                    }
                }
        );
    }
}
