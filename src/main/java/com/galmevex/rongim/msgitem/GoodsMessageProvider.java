package com.galmevex.rongim.msgitem;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.galmevex.R;
import com.galmevex.bean.goods.SimpleGoodsInfo;
import com.galmevex.ui.activity.goods.GoodsDetailActivity;
import com.galmevex.util.BaseUtils;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * Renders GoodsMessage items. The message body is a JSON SimpleGoodsInfo, parsed again on each
 * bind and each click.
 */
@ProviderTag(messageContent = GoodsMessage.class)
public class GoodsMessageProvider extends IContainerItemProvider.MessageProvider<GoodsMessage> {


    private static class ViewHolder {
        ImageView mImage;
        TextView mName;
        TextView mPrice;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.rc_message_goods, null);
        ViewHolder holder = new ViewHolder();
        holder.mImage = view.findViewById(R.id.product_img);
        holder.mName = view.findViewById(R.id.product_name);
        holder.mPrice = view.findViewById(R.id.goods_price);
        view.setTag(holder);
        return view;
    }


    @Override
    public void bindView(View v, int position, GoodsMessage content, UIMessage message) {
        // Parse and binding errors are caught and logged so one malformed message does not break
        // the conversation list.
        try {
            String msg = content.getContent();
            SimpleGoodsInfo info = new Gson().fromJson(msg, SimpleGoodsInfo.class);
            // Gson returns null for a null or empty body. The view is then left as it was.
            if (info == null) return;

            ViewHolder holder = (ViewHolder) v.getTag();

            BaseUtils.glideGoodsImg(info.getGoods_img(),holder.mImage);
            holder.mName.setText(info.getGoods_name());
            // The price string follows the yuan sign as given, e.g. 12.50 shows as ￥12.50.
            holder.mPrice.setText(String.format("￥%s", info.getPrice()));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Spannable getContentSummary(GoodsMessage data) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("商品链接");
        return builder;
    }

    @Override
    public void onItemClick(View view, int position, GoodsMessage content, UIMessage message) {
        String msg = content.getContent();
        SimpleGoodsInfo info;
        try {
            info = new Gson().fromJson(msg, SimpleGoodsInfo.class);
        } catch (JsonParseException e) {
            e.printStackTrace();
            return;
        }
        // A body that is no goods object, or parses to null, ignores the click.
        if (info == null) return;
        GoodsDetailActivity.start(view.getContext(), info.getId());
    }

}
