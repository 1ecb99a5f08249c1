/*
 * Renders each recommended shop as one card: a banner-shaped picture that opens the shop's detail
 * screen, and up to four goods slots below it, each opening that item's detail screen. getView
 * fills the card from a RecomShopGoods and shows only the first of the comma-separated shop
 * pictures. Slots beyond the length of the goods list stay invisible, and the whole goods
 * container is hidden when the list is empty. It shares its item layout with the category
 * recommendation cards, so it hides the shop header strip and the type label that layout holds.
 * GoodsClickListener carries one goods id per slot.
 */
package com.galmevex.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmevex.R;
import com.galmevex.bean.goods.RecomShopGoods;
import com.galmevex.bean.goods.SimpleGoodsInfo;
import com.galmevex.ui.activity.goods.GoodsDetailActivity;
import com.galmevex.ui.activity.shop.ShopDetailActivity;
import com.galmevex.util.BaseUtils;

import java.util.List;

/**
 * 主页 推荐品牌店
 */

public class HomeRecomShopGoodsAdapter extends CommonAdapter {

    public HomeRecomShopGoodsAdapter(Context context, List<?> list) {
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
            // A recycled row keeps whatever the previous item set on it, so every visibility, text
            // and listener below is set again on each call.
            view = this.layoutInflater.inflate(R.layout.item_home_pictures,
                    null);
        }

        final RecomShopGoods data = (RecomShopGoods) this.mList.get(position);
        LinearLayout llShop = (LinearLayout) findViewById(view, R.id.shop_layout);
        ImageView imgVip = (ImageView) findViewById(view, R.id.img_shop_vip);
        TextView tvShopName = (TextView) findViewById(view, R.id.tv_shop_name);

        // The shop header strip of the shared layout stays hidden on this card.
        llShop.setVisibility(View.GONE);
        tvShopName.setText(data.getShop_info().getShop_name());

        final ImageView ivPic1 = (ImageView) findViewById(view, R.id.iv_pic1);

        // Sets the picture's height from the banner ratio that BaseUtils supplies, so every card
        // has the same banner shape.
        BaseUtils.setViewHeightRadio(mContext, ivPic1,
                BaseUtils.getBannerRadio());

        String pic = data.getShop_info().getPic();

        // only the first of the comma-separated pictures is shown
        if (pic != null) {
            // For example "a.jpg,b.jpg" yields "a.jpg" and a value with no comma is kept whole; a
            // null value skips the split and goes to glideAdImage as null.
            String[] pics = pic.split(",");
            pic = pics[0];
        }

        BaseUtils.glideAdImage(pic, ivPic1);

        ivPic1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shop id is read when the click happens, from the item this row was bound to.
                ShopDetailActivity.start(mContext, data.getShop_info().getId());
            }
        });

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) ivPic1.getLayoutParams();
        // The top margin is cleared and the type label is hidden on every bind, so reused rows
        // look the same as new ones.
        params.topMargin = 0;
        View tvType = findViewById(view, R.id.tv_type);
        tvType.setVisibility(View.GONE);

        LinearLayout contentLayout1 = (LinearLayout) findViewById(view, R.id.ll_content1);
        LinearLayout contentLayout2 = (LinearLayout) findViewById(view, R.id.ll_content2);
        LinearLayout contentLayout3 = (LinearLayout) findViewById(view, R.id.ll_content3);
        LinearLayout contentLayout4 = (LinearLayout) findViewById(view, R.id.ll_content4);

        // All four slots are reset first so a recycled row never shows goods from an earlier shop;
        // INVISIBLE rather than GONE keeps the space of empty slots, so the filled ones keep their
        // positions.
        contentLayout1.setVisibility(View.INVISIBLE);
        contentLayout2.setVisibility(View.INVISIBLE);
        contentLayout3.setVisibility(View.INVISIBLE);
        contentLayout4.setVisibility(View.INVISIBLE);

        List<SimpleGoodsInfo> list = data.getGoods_list();
        // The goods list must not be null. Only its first four entries are shown: size 6 fills all
        // four slots, while size 2 fills slots 1 and 2 and leaves 3 and 4 invisible.
        int size = list.size();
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
            // With no goods the container collapses, leaving only the picture on the card.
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
     * Opens the goods detail screen for the id fixed at construction; each bind makes a new
     * instance per filled slot, replacing that slot's earlier listener.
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
