/*
 * Renders product review rows: reviewer avatar and nickname, comment, time, a grid of review
 * images, one goods summary block and an optional follow-up review. The goods block and the
 * follow-up item are inflated into their containers only while those containers are empty, so a
 * recycled row keeps its children and only has their contents refilled. Tapping the goods block
 * opens GoodsDetailActivity for the reviewed goods id.
 */
package com.galmevex.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmevex.R;
import com.galmevex.bean.evaluate.EvaluateItem;
import com.galmevex.enumerate.EvaluateType;
import com.galmevex.ui.activity.goods.GoodsDetailActivity;
import com.galmevex.ui.adapter.order.ImageGridAdapter;
import com.galmevex.util.BaseUtils;
import com.galmevex.util.TimeUtil;

import java.util.Arrays;
import java.util.List;

public class GoodsEvaluateAdapter extends CommonAdapter {
    public GoodsEvaluateAdapter(Context context, List<?> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.goods_evaluate_item, null);
        }
        final EvaluateItem item = (EvaluateItem) mList.get(position);
        ImageView storeImg = (ImageView) findViewById(convertView, R.id.store_img);
        TextView storeName = (TextView) findViewById(convertView, R.id.store_name);
        TextView evaDesc = (TextView) findViewById(convertView, R.id.eva_desc);
        TextView timeText = (TextView) findViewById(convertView, R.id.time_text);


        // The goods block is filled before the follow-up section; each helper finds its own views
        // under convertView.
        generateGoodsItemView(convertView, item);
        generateAppendEvaItem(convertView, item);
        GridView gridView = (GridView) findViewById(convertView, R.id.grid_view);
        // pic is a comma-separated list of image addresses, so "a.jpg,b.jpg" gives a two-image
        // grid; an empty value gives the grid a null list.
        if (!TextUtils.isEmpty(item.getPic())) {
            gridView.setAdapter(new ImageGridAdapter(mContext, Arrays.asList(item.getPic().split(","))));
        } else {
            gridView.setAdapter(new ImageGridAdapter(mContext, null));
        }
        BaseUtils.glideAvatar(item.getAvatar(), storeImg);
        // Whether the real nickname or an anonymous form is shown is decided by BaseUtils from the
        // is_anonymous flag.
        storeName.setText(BaseUtils.formatAnonymousNick(item.getIs_anonymous(), item.getUser_nickname()));
        evaDesc.setText(item.getComment());
        // add_time is in seconds; multiplying by the long 1000L does the arithmetic in long, so no
        // int overflow occurs on the way to milliseconds.
        timeText.setText(TimeUtil.transformLongTimeFormat(item.getAdd_time() * 1000L, "yyyy-MM-dd HH:mm:ss"));
        return convertView;
    }

    /**
     * Shows exactly one goods entry per review, inflating eva_goods_item only when the container
     * has no child yet.
     */
    private void generateGoodsItemView(View convertView, final EvaluateItem eva) {
        LinearLayout goodsListView = (LinearLayout) findViewById(convertView, R.id.goods_list_view);
        // Checking the child count stops a recycled row from gaining an extra goods view on every
        // bind.
        if(goodsListView.getChildCount() < 1){
            goodsListView.addView(layoutInflater.inflate(R.layout.eva_goods_item, null));
        }

        ImageView goodsImage = (ImageView) findViewById(convertView, R.id.goods_image);
        TextView goodsName = (TextView) findViewById(convertView,R.id.goods_name);
        TextView goodsNumber = (TextView) findViewById(convertView,R.id.goods_number);
        TextView goodsSku = (TextView) findViewById(convertView,R.id.goods_sku);
        TextView goodsBaseAmount = (TextView) findViewById(convertView,R.id.goods_base_amount);
        TextView goodsEvaText = (TextView) findViewById(convertView,R.id.goods_eva_text);

        BaseUtils.glide(eva.getGoods_img(),goodsImage);
        goodsName.setText(eva.getGoods_name());
        goodsNumber.setText(eva.getNum()+"");
        goodsSku.setText(BaseUtils.getGoodsSpecValue(eva.getSpec1_info(),eva.getSpec2_info()));
        goodsBaseAmount.setText(eva.getGoods_price());
        goodsEvaText.setText(EvaluateType.getNameById(eva.getGoods_score()));

        // The listener is replaced on each bind, so it always opens the goods of the review
        // currently shown.
        goodsListView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsDetailActivity.start(mContext,eva.getGoods_id());
            }
        });
    }

    /**
     * Only the first follow-up entry is displayed, even when append_list holds more.
     */
    public void generateAppendEvaItem(View convertView, EvaluateItem item) {
        LinearLayout apppendContainer = (LinearLayout) findViewById(convertView, R.id.append_container);
        LinearLayout appendItemContainer = (LinearLayout) findViewById(convertView, R.id.append_item_container);
        List<EvaluateItem.AppendEavItem> append_list = item.getAppend_list();
        // A null or empty list hides the section and returns before any view is inflated or
        // filled.
        if(append_list == null || append_list.size() == 0){
            apppendContainer.setVisibility(View.GONE);
            return;
        }
        apppendContainer.setVisibility(View.VISIBLE);
        // As with the goods block, the follow-up item is inflated once and reused on later binds.
        if (appendItemContainer.getChildCount() == 0) {
            appendItemContainer.addView(layoutInflater.inflate(R.layout.goods_evaluate_append_item, null));
        }
        GridView appendGridView = (GridView) findViewById(convertView, R.id.append_grid_view);
        TextView appendEvaDesc = (TextView) findViewById(convertView, R.id.append_eva_desc);
        // The first entry's pic is split on commas just like the main review images.
        if (!TextUtils.isEmpty(item.getAppend_list().get(0).getPic())) {
            appendGridView.setAdapter(new ImageGridAdapter(mContext, Arrays.asList(append_list.get(0).getPic().split(","))));
        } else {
            appendGridView.setAdapter(new ImageGridAdapter(mContext, null));
        }
        appendEvaDesc.setText(append_list.get(0).getComment());
    }

}
