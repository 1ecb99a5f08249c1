/*
 * Lists the chosen goods, one row per ChoiceGoodsBean, with name, quantity, unit price and line
 * total; the unit price is picked by the bean's price type. Each row can slide open a delete
 * button. The button removes the item from the list this adapter shares with its LibraryActivity,
 * closes the swipe menu, redraws the list and asks the activity to show the new total.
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
import com.galmevex.ui.activity.jinxiaocun.LibraryActivity;
import com.galmevex.ui.activity.jinxiaocun.SwipeMenuLayout;
import com.galmevex.ui.activity.jinxiaocun.bean.ChoiceGoodsBean;

import java.util.List;

//进销存->进货
public class LibraryGoodsAdapter extends BaseAdapter {

    private LibraryActivity context;
    private List<ChoiceGoodsBean> mList;

    public LibraryGoodsAdapter(Context context, List<ChoiceGoodsBean> list) {
        // The cast throws ClassCastException for any other Context; the delete handler depends on
        // it to call back into LibraryActivity.
        this.context = (LibraryActivity) context;
        // The caller's list is kept, not copied, so removals made here are visible to the caller
        // as well.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_library_goods, null);
            viewHolder = new ViewHolder(convertView);
            // The holder is kept in the view's tag, so recycled rows skip the view lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final ChoiceGoodsBean choiceGoods = mList.get(position);
        viewHolder.tvItemName.setText(choiceGoods.name);
        viewHolder.tvItemNum.setText("X " + choiceGoods.goods_num);
        viewHolder.tvItemOnePrice.setText("¥ " + getItemPrice(choiceGoods));
        // Only the total is formatted to two decimals, e.g. a unit price of 12.5 and a quantity of
        // 3 give "¥ 37.50"; the unit price is shown unformatted.
        viewHolder.tvItemTotalPrice.setText("¥ " + String.format("%.2f", getItemTotalPrice(choiceGoods)));

        final ViewHolder holder = viewHolder;

        viewHolder.delete_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes at the position this row had when it was bound.
                mList.remove(position);
                holder.mSwipeMenuLayout.quickClose();
                notifyDataSetChanged();
                // The activity recomputes the total from the list, so this call must come after
                // the removal.
                context.showTotalPrice();
            }
        });

        return convertView;
    }

    //获取每一项应付总价
    public  double getItemTotalPrice(ChoiceGoodsBean bean) {
        //根据价格型号计算单个商品总价格
        double itemPrice = getItemPrice(bean);
        //购买数量为自然数
        return itemPrice * bean.goods_num;
    }

    //根据选择类型获取单品价格
    public double getItemPrice(ChoiceGoodsBean bean) {
        // Types 0, 1 and 2 select price1, price2 and price3, and any other type yields 0; e.g.
        // type 1 with price2 of 8.0 returns 8.0.
        double itemPrice = 0;
        int type = bean.type;
        if (type == 0) {
            itemPrice = bean.price1;
        } else if (type == 1) {
            itemPrice = bean.price2;
        } else if (type == 2) {
            itemPrice = bean.price3;
        }
        return itemPrice;
    }

    /**
     * Holds one row's views, which ButterKnife fills in the constructor; LibraryinfoAdapter also
     * uses this holder with the same item layout.
     */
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
        //可侧滑的布局
        @Bind(R.id.swipe_menu_layout)
        SwipeMenuLayout mSwipeMenuLayout;
        //删除按钮
        @Bind(R.id.delete_button)
        View delete_button;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
