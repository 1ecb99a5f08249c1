/*
 * Fills each stock row from its bean and registers the edit button for item-child clicks, which
 * the adapter's owner handles by view id.
 */
package com.galmevex.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galmevex.R;
import com.galmevex.ui.activity.jinxiaocun.bean.StockListBean;
import com.galmevex.util.BaseUtils;

/**
 * Rows of stock goods: picture, name, spec, stock; the row's 编辑 reports an item-child click.
 */
public class StockListAdapter extends BaseQuickAdapter<StockListBean.DataBean, BaseViewHolder> {

    public StockListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, StockListBean.DataBean item) {
        BaseUtils.glide(item.getGoods_img(), (ImageView) helper.getView(R.id.stock_goods_img));
        // Stock and unit are joined with no space between them, so stock 12 with unit 箱 shows as
        // 库存：12箱.
        helper.setText(R.id.stock_goods_name, item.getGoods_name())
                .setText(R.id.stock_goods_spec, "规格：" + item.getSpec())
                .setText(R.id.stock_goods_stock, "库存：" + item.getStock() + item.getUnit())
                .addOnClickListener(R.id.stock_goods_edit);
    }
}
