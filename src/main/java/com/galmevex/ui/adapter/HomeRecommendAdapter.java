/*
 * Renders each recommended category as one card: a banner-shaped picture that opens
 * CarLifeActivity with the item's id, name and picture, a type label tinted with the item's main
 * color, and up to four goods slots that each open a goods detail screen. getView fills the card
 * from a RecomGoodsInfo. It first makes every slot invisible, then fills as many slots as the
 * goods list covers, and hides the goods container when the list is empty. GoodsClickListener
 * carries one goods id per slot.
 */
package com.galmevex.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmevex.R;
import com.galmevex.bean.goods.RecomGoodsInfo;
import com.galmevex.bean.goods.SimpleGoodsInfo;
import com.galmevex.ui.activity.goods.CarLifeActivity;
import com.galmevex.ui.activity.goods.GoodsDetailActivity;
import com.galmevex.util.BaseUtils;

import java.util.List;

/**
 * 主页 推荐
 */

public class HomeRecommendAdapter extends CommonAdapter {

    public HomeRecommendAdapter(Context context, List<?> list) {
        super(context, list);
    }

    @Override
    public void setSelectPosition(int position) {
        // Stores the index in the field inherited from CommonAdapter and then asks the list to
        // redraw every visible row.
        this.miSelectPosition = position;
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // A recycled row keeps the previous item's state, which is why the slots and the
            // container visibility are reset below on every call.
            view = this.layoutInflater.inflate(R.layout.item_home_pictures,
                    null);
        }

        final RecomGoodsInfo data = (RecomGoodsInfo) this.mList.get(position);

        final ImageView ivPic1 = (ImageView) findViewById(view, R.id.iv_pic1);

        BaseUtils.setViewHeightRadio(mContext, ivPic1,
                BaseUtils.getBannerRadio());

        ivPic1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id, name and picture are read when the click happens, from the item this row
                // was bound to.
                CarLifeActivity.start(mContext, data.getId(), data.getName(),data.getPic());
            }
        });

        TextView tvType = (TextView) findViewById(view, R.id.tv_type);
        tvType.setText(data.getName());
        // The color is applied only when it starts with "#", e.g. "#FF5500". For null or other
        // values the label keeps its current background, which on a recycled row is the color of
        // the earlier item. Color.parseColor throws IllegalArgumentException for a malformed value
        // such as "#XYZ".
        String color = data.getMain_color();
        if (color != null && color.startsWith("#")) {
            // mutate() gives this label its own drawable state, so the new color does not tint
            // other views that share the same background resource; the cast needs the background
            // to be a GradientDrawable, such as a shape drawable.
            GradientDrawable drawable = (GradientDrawable) tvType.getBackground().mutate();
            drawable.setColor(Color.parseColor(color));
        }

        BaseUtils.glideAdImage(data.getPic(), ivPic1);

        List<SimpleGoodsInfo> list = data.getGoods_list();
        // The goods list must not be null; only its first four entries are shown, e.g. size 3
        // fills slots 1 to 3 and leaves slot 4 invisible.
        int size = list.size();

        LinearLayout contentLayout1 = (LinearLayout) findViewById(view, R.id.ll_content1);
        LinearLayout contentLayout2 = (LinearLayout) findViewById(view, R.id.ll_content2);
        LinearLayout contentLayout3 = (LinearLayout) findViewById(view, R.id.ll_content3);
        LinearLayout contentLayout4 = (LinearLayout) findViewById(view, R.id.ll_content4);

        // INVISIBLE rather than GONE keeps the space of empty slots, so the filled ones stay in
        // place when fewer than four goods exist.
        contentLayout1.setVisibility(View.INVISIBLE);
        contentLayout2.setVisibility(View.INVISIBLE);
        contentLayout3.setVisibility(View.INVISIBLE);
        contentLayout4.setVisibility(View.INVISIBLE);
        if (size > 0) {
            findViewById(view, R.id.goods_container).setVisibility(View.VISIBLE);
             SimpleGoodsInfo info = list.get(0);

            ImageView ivPicture1 = (ImageView) findViewById(view, R.id.iv_picture1);
            TextView tvGoodsName1 = (TextView) findViewById(view, R.id.tv_goodsname1);
            TextView tvPrice1 = (TextView) findViewById(view, R.id.tv_goodsprice1);
            tvPrice1.setText(info.getPrice());

            BaseUtils.glideGoodsImg(info.getGoods_img(),ivPicture1);
            tvGoodsName1.setText(info.getGoods_name());
            contentLayout1.setVisibility(View.VISIBLE);
            contentLayout1
                    .setOnClickListener(new GoodsClickListener(info.getId()));
        }else{
            // With no goods the container collapses, leaving the picture and the type label.
            findViewById(view, R.id.goods_container).setVisibility(View.GONE);
        }

        if (size > 1) {
            SimpleGoodsInfo info = list.get(1);

            ImageView ivPicture2 = (ImageView) findViewById(view, R.id.iv_picture2);
            TextView tvGoodsName2 = (TextView) findViewById(view, R.id.tv_goodsname2);
            TextView tvPrice2 = (TextView) findViewById(view, R.id.tv_goodsprice2);
            tvPrice2.setText(info.getPrice());
            BaseUtils.glideGoodsImg(info.getGoods_img(),ivPicture2);
            tvGoodsName2.setText(info.getGoods_name());
            contentLayout2.setVisibility(View.VISIBLE);
            contentLayout2
                    .setOnClickListener(new GoodsClickListener(info.getId()));
        }

        if (size > 2) {
            SimpleGoodsInfo info = list.get(2);

            ImageView ivPicture3 = (ImageView) findViewById(view, R.id.iv_picture3);
            TextView tvGoodsName3 = (TextView) findViewById(view, R.id.tv_goodsname3);
            TextView tvPrice3 = (TextView) findViewById(view, R.id.tv_goodsprice3);
            tvPrice3.setText(info.getPrice());
            BaseUtils.glideGoodsImg(info.getGoods_img(),ivPicture3);
            tvGoodsName3.setText(info.getGoods_name());
            contentLayout3.setVisibility(View.VISIBLE);
            contentLayout3
                    .setOnClickListener(new GoodsClickListener(info.getId()));
        }

        if (size > 3) {
            SimpleGoodsInfo info = list.get(3);

            ImageView ivPicture4 = (ImageView) findViewById(view, R.id.iv_picture4);
            TextView tvGoodsName4 = (TextView) findViewById(view, R.id.tv_goodsname4);
            TextView tvPrice4 = (TextView) findViewById(view, R.id.tv_goodsprice4);
            tvPrice4.setText(info.getPrice());
            BaseUtils.glideGoodsImg(info.getGoods_img(),ivPicture4);
            tvGoodsName4.setText(info.getGoods_name());
            contentLayout4.setVisibility(View.VISIBLE);
            contentLayout4
                    .setOnClickListener(new GoodsClickListener(info.getId()));
        }

        return view;
    }

    /**
     * Opens the goods detail screen for the id fixed at construction; each bind replaces the
     * slot's earlier listener with a new instance.
     */
    private class GoodsClickListener implements View.OnClickListener {

        private int id;

        public GoodsClickListener(int id) {
            this.id = id;
        }

        @Override
        public void onClick(View v) {
            GoodsDetailActivity.start(mContext, id);
        }
    }
}
