/*
 * Renders goods search results as clickable rows showing image, name, shop, price per unit and a
 * sales or views line built by BaseUtils. Goods whose type equals OrderType.UNION replace the
 * image with goods_pic and the sales line with sign_num. Tapping a row opens GoodsDetailActivity
 * for that goods id.
 */
package com.galmevex.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmevex.R;
import com.galmevex.bean.goods.SimpleGoodsInfo;
import com.galmevex.enumerate.OrderType;
import com.galmevex.ui.activity.goods.GoodsDetailActivity;
import com.galmevex.util.BaseUtils;

import java.util.List;

public class GoodsSearchAdapter extends CommonAdapter {
    public GoodsSearchAdapter(Context context, List<?> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.goods_search_item_view, null);
        }
        SimpleGoodsInfo goodsInfo = (SimpleGoodsInfo) mList.get(position);
        ImageView productImg = (ImageView) findViewById(convertView,R.id.product_img);
        TextView productName = (TextView) findViewById(convertView,R.id.product_name);
        TextView productSeller = (TextView) findViewById(convertView,R.id.product_seller);
        TextView productPriceFinally = (TextView) findViewById(convertView,R.id.product_price_finally);

        TextView goodsUnit = (TextView) findViewById(convertView,R.id.goods_unit);
        TextView productSaleAmount = (TextView) findViewById(convertView,R.id.product_sale_amount);
        BaseUtils.glideGoodsImg(goodsInfo.getGoods_img(),productImg);


        productName.setText(goodsInfo.getGoods_name());//产品名称
        productSeller.setText(goodsInfo.getShop_name());//产品店铺商的名称
        productPriceFinally.setText(goodsInfo.getPrice());//产品单价
        // The unit follows the price after a slash; a null unit would show as "/null".
        goodsUnit.setText("/"+goodsInfo.getUnit());
        productSaleAmount.setText(BaseUtils.getSalesOrViewString(goodsInfo.getSell_count(), goodsInfo.getView_num(), goodsInfo.getUnit()));

        // equals is called on the constant's value, so a null type simply skips this branch
        // instead of throwing.
        if (OrderType.UNION.getValue().equals(goodsInfo.getType())) {
            // This overrides the image and sales text set above, so union rows end up with
            // goods_pic and the sign_num count.
            BaseUtils.glideGoodsImg(goodsInfo.getGoods_pic(),productImg);
            productSaleAmount.setText("销量" + goodsInfo.getSign_num() + goodsInfo.getUnit());
        }

        // A new listener is attached on each bind, so a recycled row opens the goods it currently
        // shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsDetailActivity.start(mContext,goodsInfo.getId());
            }
        });
        return convertView;
    }
}
