/*
 * Shows the goods of an existing document, one row per GoodsListBean, with name, quantity, unit
 * price and line total. It reuses the item layout and the holder of LibraryGoodsAdapter. Unlike
 * that adapter, it sets no delete handler, and it receives the price as text.
 */
package com.galmevex.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galmevex.R;
import com.galmevex.ui.activity.jinxiaocun.bean.LibraryInfoBean;

import java.util.List;

//编辑单据，单据详情
public class LibraryinfoAdapter extends BaseAdapter {

    private Context context;
    private List<LibraryInfoBean.GoodsListBean> mList;

    public LibraryinfoAdapter(Context context, List<LibraryInfoBean.GoodsListBean> list) {
        this.context = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LibraryGoodsAdapter.ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_library_goods, null);
            // LibraryGoodsAdapter.ViewHolder also binds the swipe layout and the delete button, so
            // item_library_goods must contain both views.
            viewHolder = new LibraryGoodsAdapter.ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (LibraryGoodsAdapter.ViewHolder) convertView.getTag();
        }

        LibraryInfoBean.GoodsListBean goodsListBean = mList.get(position);
        viewHolder.tvItemName.setText(goodsListBean.getGoods_name());
        viewHolder.tvItemNum.setText("X " + goodsListBean.getNum());
        // The price string is shown exactly as received.
        viewHolder.tvItemOnePrice.setText("¥ " +goodsListBean.getPrice());
        // The total parses the price string, e.g. a quantity of 2 and a price of "3.5" give "¥
        // 7.00"; a price that is not a number makes Double.valueOf throw NumberFormatException.
        viewHolder.tvItemTotalPrice.setText("¥ " + String.format("%.2f", goodsListBean.getNum() * Double.valueOf(goodsListBean.getPrice())));

        return convertView;
    }

    static class ViewHolder {
        //商品名称
        @Bind(R.id.dtv_item_name)
        TextView tvItemName;
        //商品数量
        @Bind(R.id.tv_item_num)
        TextView tvItemNum;
        //商品单价
        @Bind(R.id.tv_item_one_price)
        TextView tvItemOnePrice;
        //商品总价
        @Bind(R.id.tv_item_total_price)
        TextView tvItemTotalPrice;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
