/*
 * Renders group-buy goods rows, each with image, name, struck-through market price, current price,
 * buyer and reservation counts, and a countdown to the item's expiry. getView binds one UnionGoods
 * per row. It splits the time left into whole days, shown as text, and a sub-day remainder in
 * seconds, which it hands to a TimeTextView that counts down. Both private helpers recompute the
 * gap from expire_time (in seconds) and the current clock at bind time. Tapping a row opens the
 * detail screen for that goods entry.
 */
package com.galmevex.ui.adapter.goods;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmevex.R;
import com.galmevex.bean.goods.UnionGoods;
import com.galmevex.customctrls.TimeTextView;
import com.galmevex.ui.activity.goods.UnionGoodsDetailActivity;
import com.galmevex.ui.adapter.CommonAdapter;
import com.galmevex.util.BaseUtils;

import java.util.List;

/**
 * Desc 拼团商品列表适配器
 */

public class UnionGoodsListAdapter extends CommonAdapter {

    public UnionGoodsListAdapter(Context context, List<?> mList) {
        super(context, mList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled: a view is inflated only when none is passed in, so every field below
        // must be set on each call or a previous item's data would remain visible.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.union_goods_item_layout, null);
        }
        final UnionGoods unionGoods = (UnionGoods) mList.get(position);
        ImageView goods_img = (ImageView) findViewById(convertView, R.id.item_img);
        TextView goods_name = (TextView) findViewById(convertView, R.id.goods_pro);
        TextView market_price = (TextView) findViewById(convertView, R.id.goods_price_original);
        TextView price = (TextView) findViewById(convertView, R.id.item_price_integer);
        TextView has_user_num = (TextView) findViewById(convertView, R.id.has_user_num);
        TextView has_goods_num = (TextView) findViewById(convertView, R.id.has_goods_num);
        TextView time_day = (TextView) findViewById(convertView, R.id.day_text);
        TimeTextView time_counter = (TimeTextView) findViewById(convertView, R.id.time_counter);
        //商品图片
        BaseUtils.glideGoodsImg(unionGoods.getGoods_pic(), goods_img);
        //商品名
        goods_name.setText(unionGoods.getGoods_name());
        market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        market_price.setText("市场价：￥" + unionGoods.getMarket_price());
        price.setText(unionGoods.getPrice());
        //下单人数
        has_user_num.setText(String.format("%s人已团购", unionGoods.getOrder_num()));
        has_goods_num.setText(String.format("已预定%s%s", unionGoods.getSign_num(), "件"));
        //时间
        time_counter.setTextColor(ContextCompat.getColor(mContext, R.color.white), ContextCompat.getColor(mContext, R.color.red_1));
        time_counter.setTextSize(10);
        int time = getDiffTime(unionGoods);
        // getDiffTime returns milliseconds but the timer takes seconds, so 3,600,000 ms becomes
        // 3600.
        time_counter.setTimes(time / 1000);
        time_day.setText(getDiffDay(unionGoods) + "天");
        // The start call is skipped when the timer is already running, as happens when a recycled
        // row is rebound, so it is not started twice.
        if (!time_counter.isRun()) {
            time_counter.run();
        }
        // The listener is replaced on every bind so a click uses this row's unionGoods, not one
        // captured for an earlier position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UnionGoodsDetailActivity.start(mContext, unionGoods.getId(), unionGoods.getGoods_id());
            }
        });
        return convertView;
    }

    //剩余时间（不足一天的部分，毫秒）
    private int getDiffTime(UnionGoods unionGoods) {
        int time = 0;
        // expire_time is in seconds and is scaled to milliseconds. A past expiry gives a negative
        // gap, and the method then returns 0.
        long timeDifference = unionGoods.getExpire_time() * 1000L - System.currentTimeMillis();
        if (timeDifference >= 0) {
            // Integer divisions by 24, 60 and 60, then a float division by 1000, give whole days.
            // For 90,000,000 ms (25 h) the steps are 3,750,000, then 62,500, then 1,041, then
            // 1.041, floored to 1.
            double tmpDays = Math.floor((timeDifference / 24) / 60 / 60 / 1000f);
            if (tmpDays > 0) {
                // Removing the whole days leaves less than 86,400,000 ms, which fits the int cast
                // below. In the 25 h example, 3,600,000 ms (one hour) remains.
                timeDifference -= tmpDays * 1000 * 60 * 60 * 24;
            }
            time = (int) timeDifference;
        }
        return time;
    }

    //剩余天数
    private int getDiffDay(UnionGoods unionGoods) {
        int days = 0;
        long timeDifference = unionGoods.getExpire_time() * 1000L - System.currentTimeMillis();
        if (timeDifference >= 0) {
            // Uses the same whole-day computation as getDiffTime. Less than a day left, or an
            // expired item, gives 0 days.
            double tmpDays = Math.floor((timeDifference / 24) / 60 / 60 / 1000f);
            if (tmpDays > 0) {
                days = (int) tmpDays;
            }
        }
        return days;
    }
}
