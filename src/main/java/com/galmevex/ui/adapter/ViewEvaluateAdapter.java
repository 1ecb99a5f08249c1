/*
 * Fills one row per reviewed item from an EvaluateItem list. Each row shows the goods picture and
 * name, the score as EvaluateType's text, the comment and a nested picture grid. All follow-up
 * comments are joined into one text view, which is hidden when there are none.
 */
package com.galmevex.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmevex.R;
import com.galmevex.bean.evaluate.EvaluateItem;
import com.galmevex.enumerate.EvaluateType;
import com.galmevex.ui.adapter.order.ImageGridAdapter;
import com.galmevex.util.BaseUtils;

import java.util.Arrays;
import java.util.List;

/**
 * The stored review of each goods of an order, read-only: goods, score, text, pictures and the
 * appended reviews.
 */
public class ViewEvaluateAdapter extends CommonAdapter {

    public ViewEvaluateAdapter(Context context, List<EvaluateItem> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so every view below is set on each call, including the visibility of
        // the follow-up text.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.view_evaluate_item, parent, false);
        }
        EvaluateItem item = (EvaluateItem) mList.get(position);
        // The picture field is comma-separated. An empty field passes null to ImageGridAdapter,
        // whose inherited getCount then returns 0, so the grid stays empty.
        BaseUtils.glideGoodsImg(item.getGoods_img(), (ImageView) findViewById(convertView, R.id.goods_image));
        ((TextView) findViewById(convertView, R.id.goods_name)).setText(item.getGoods_name());
        ((TextView) findViewById(convertView, R.id.goods_eva_text)).setText(EvaluateType.getNameById(item.getGoods_score()));
        ((TextView) findViewById(convertView, R.id.eva_desc)).setText(item.getComment());
        ((GridView) findViewById(convertView, R.id.grid_view)).setAdapter(new ImageGridAdapter(mContext,
                TextUtils.isEmpty(item.getPic()) ? null : Arrays.asList(item.getPic().split(","))));

        StringBuilder append = new StringBuilder();
        if (item.getAppend_list() != null) {
            for (EvaluateItem.AppendEavItem appendItem : item.getAppend_list()) {
                // Each follow-up goes on its own line: follow-ups x and y give 追评：x, a newline,
                // then 追评：y.
                append.append(append.length() > 0 ? "\n" : "").append("追评：").append(appendItem.getComment());
            }
        }
        TextView appendText = (TextView) findViewById(convertView, R.id.append_eva_desc);
        appendText.setText(append);
        appendText.setVisibility(append.length() > 0 ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
