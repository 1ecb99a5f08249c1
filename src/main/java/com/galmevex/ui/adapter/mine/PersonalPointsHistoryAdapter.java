/*
 * Lists points or lucky-score history grouped by month. Each outer row shows the month's date and
 * its total and used amounts, and holds an inner ListView of that month's entries. getView builds
 * a new CommonListviewAdapter over the month's entry list on every bind and sets it on the inner
 * list. The ScoreType fixed at construction only decides whether the monthly totals block is
 * shown.
 */
package com.galmevex.ui.adapter.mine;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galmevex.R;
import com.galmevex.bean.user.IntegralInfo;
import com.galmevex.enumerate.ScoreType;
import com.galmevex.ui.adapter.CommonAdapter;
import com.galmevex.ui.adapter.RecyclerViewAbout.CommonListviewAdapter;
import com.galmevex.ui.adapter.RecyclerViewAbout.ViewHolder;
import com.galmevex.util.TimeUtil;

import java.util.List;

/**
 * 积分/福益记录适配器
 */

public class PersonalPointsHistoryAdapter extends CommonAdapter {

    private ScoreType mScoreType;

    public PersonalPointsHistoryAdapter(Context context, List<?> mList, ScoreType scoreType) {
        super(context, mList);
        mScoreType = scoreType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.personal_points_history_title_layout, null);
        }
        IntegralInfo integralInfo = (IntegralInfo)mList.get(position);
        TextView month_text = (TextView)findViewById(convertView, R.id.month_text);
        TextView month_total_points = (TextView)findViewById(convertView, R.id.month_total_points);
        TextView month_use_points = (TextView)findViewById(convertView, R.id.month_use_points);

        month_text.setText(integralInfo.getDate());
        month_total_points.setText(integralInfo.getTotal_integral());
        month_use_points.setText(integralInfo.getUse_integral());
        // For LUCKY the block holding the monthly figures is hidden. mScoreType never changes, so
        // recycled rows never need that block shown again.
        if (mScoreType == ScoreType.LUCKY){
            findViewById(convertView, R.id.month_point_container).setVisibility(View.GONE);
        }
        ListView listView = (ListView) findViewById(convertView, R.id.list);
        // A fresh inner adapter on each bind replaces whatever entries a recycled row showed
        // before.
        CommonListviewAdapter commonAdapter = new CommonListviewAdapter<IntegralInfo.IntegralList>(mContext, integralInfo.getList(), R.layout.personal_points_history_item_layout) {
            @Override
            public void convert(ViewHolder helper, IntegralInfo.IntegralList item, int i) {
                helper.setText(R.id.item_type, item.getType_text());
                helper.setText(R.id.time_text, TimeUtil.transformLongTimeFormat(item.getAdd_time() * 1000L, "yyyy-MM-dd HH:mm"));
                // Positive amounts get an explicit plus sign, negatives keep their own minus, and
                // zero shows as "0". For example, 5 shows as "+5" and -3 as "-3".
                helper.setText(R.id.points_text, item.getIntegral()>0 ? "+" + item.getIntegral() : item.getIntegral()+"");
                // The colour follows the same test: orange only above zero, black for zero and
                // below.
                helper.setTextColor(R.id.points_text, item.getIntegral()>0 ? ContextCompat.getColor(mContext, R.color.orange_1) : ContextCompat.getColor(mContext, R.color.black_1));
            }
        };
        listView.setAdapter(commonAdapter);
        return convertView;
    }

}
