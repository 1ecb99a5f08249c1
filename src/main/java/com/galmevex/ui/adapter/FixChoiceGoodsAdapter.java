/*
 * Lists stock items for ChoiceGoodsActivity, where the user ticks goods and sets quantities. Each
 * row shows image, name, stock, spec, a price picked by customer type, a selection tick and a
 * quantity; its controls write straight into the item's DataBean. The tick toggles is_select, plus
 * and minus step the quantity between 1 and the stock, and tapping the quantity opens
 * ModifyGoodsNumDialog. After a change, getTotalPrice sums price times quantity over the ticked
 * items and the result is pushed to the activity through setTotalPrice.
 */
package com.galmevex.ui.adapter;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galmevex.R;
import com.galmevex.customctrls.dialog.ModifyGoodsNumDialog;
import com.galmevex.ui.activity.jinxiaocun.ChoiceGoodsActivity;
import com.galmevex.ui.activity.jinxiaocun.bean.StockListBean;
import com.galmevex.util.BaseUtils;

import java.util.List;

public class FixChoiceGoodsAdapter extends CommonAdapter {

    /**
     * Selects the price column in getItemPrice: 0 reads price_1, 1 reads price_2, 2 reads price_3.
     */
    private int customerType = 0;//客户类型
    /**
     * Held as ChoiceGoodsActivity rather than a plain Context so the click handlers can call
     * setTotalPrice.
     */
    private ChoiceGoodsActivity mContext;

    public FixChoiceGoodsAdapter(ChoiceGoodsActivity context, List<?> list,int customerType) {
        super(context, list);
        this.customerType = customerType;
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row view gets its ViewHolder stored as the tag; recycled views reuse that holder
        // instead of looking the views up again.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.choice_goods_item_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // holder is assigned in two branches, so this final copy is what the anonymous listeners
        // below can capture.
        final ViewHolder finalHolder = holder;
        // Listeners are reattached on every bind and capture this position's bean, so a recycled
        // row's controls always act on the item it currently shows.
        final StockListBean.DataBean dataBean = (StockListBean.DataBean) mList.get(position);
        BaseUtils.glide(dataBean.getGoods_img(), holder.itemImg);
        holder.itemName.setText(dataBean.getGoods_name());
        holder.itemStockName.setText(dataBean.getStock()+"");
        holder.itemStadardName.setText(dataBean.getSpec());

        String itemPrice = getItemPrice(dataBean);
        // With a price of "12.5" the row shows "￥12.5".
        holder.itemPurchasePriceName.setText(String.format("￥%s", itemPrice));
        // 设置数量
        holder.totalAmountNum.setText(dataBean.getGoods_num() <= 0 ? "1" : dataBean.getGoods_num()+"");
        holder.ckSelect.setImageResource(dataBean.isIs_select()? R.drawable.icon_zhifu:R.drawable.icon_zhifu_weixuanzhong);
        //选择框
        holder.ckSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataBean.setIs_select(!dataBean.isIs_select());
                // A ticked row counts the "1" it shows when no quantity was stored yet.
                if (dataBean.isIs_select() && dataBean.getGoods_num() <= 0) {
                    dataBean.setGoods_num(1);
                }
                finalHolder.ckSelect.setImageResource(dataBean.isIs_select() ? R.drawable.icon_zhifu:R.drawable.icon_zhifu_weixuanzhong);
                // Toggling always recalculates, because unticking must also drop the item from the
                // total.
                mContext.setTotalPrice(getTotalPrice());//计算总价
            }
        });
        // 直接输入
        holder.totalAmountNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String num = finalHolder.totalAmountNum.getText().toString();
                ModifyGoodsNumDialog.Builder builder = new ModifyGoodsNumDialog.Builder(mContext);
                // The dialog starts from the shown quantity; an empty text view starts it at 0.
                builder.setTitle("修改数量")
                        .setNUM(TextUtils.isEmpty(num) ? 0 : Integer.parseInt(num))
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //"数量不能小于1"
                                if(which <= 0){
                                    which = 1;
                                }
                                finalHolder.totalAmountNum.setText(which+"");
                                // The quantity is read back from the text just set, so the bean
                                // and the display hold the same number.
                                dataBean.setGoods_num(Integer.valueOf(finalHolder.totalAmountNum.getText().toString().trim()));//修改adapter的数量
                                mContext.setTotalPrice(getTotalPrice());//计算总价
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton("取消", null).create().show();
            }
        });

        //加
        holder.btnPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String num = finalHolder.totalAmountNum.getText().toString(); //商品数量
                // The count comes from the displayed text, which may be the default "1" while the
                // bean still holds 0.
                int count = Integer.valueOf(TextUtils.isEmpty(num) ? "0" : num);
                int stock = dataBean.getStock();   //商品库存
                // With stock 5, a shown 4 becomes 5, but a shown 5 stays 5.
                if (count < stock) {  //库存大于数量，加1
                    count++;
                    finalHolder.totalAmountNum.setText(count + "");
                }
                // Stored even when the count did not change, which copies a displayed default of 1
                // into the bean.
                dataBean.setGoods_num(count);
                // Unselected items are outside the total, so the total is recalculated only when
                // this row is ticked.
                if(dataBean.isIs_select()){
                    mContext.setTotalPrice(getTotalPrice());//计算总价
                }
            }
        });
        //减
        holder.btnMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String num = finalHolder.totalAmountNum.getText().toString();  //商品数量
                int count = Integer.valueOf(TextUtils.isEmpty(num) ? "0" : num);
                // Quantities never go below 1; at 1 the click does nothing and the bean is left
                // untouched.
                if (count <= 1) { //数量小于1，不操作
                    return;
                }
                count--;
               finalHolder.totalAmountNum.setText(count + "");  //数量减1
                dataBean.setGoods_num(count);
                if(dataBean.isIs_select()){
                    mContext.setTotalPrice(getTotalPrice());
                }
            }
        });

        return convertView;
    }

    /**
     * 计算总价
     * @return
     */
    private double getTotalPrice(){
        double totalPrice = 0;
        for(int i = 0;i < mList.size();i++){
            StockListBean.DataBean dataBean = (StockListBean.DataBean) mList.get(i);
            if(dataBean.isIs_select()){
                double itemPrice = Double.valueOf(getItemPrice(dataBean));
                totalPrice += itemPrice * dataBean.getGoods_num();
            }
        }
        return totalPrice;
    }

    /**
     * Returns the price string for customerType; a type other than 0, 1 or 2 returns an empty
     * string.
     */
    public String getItemPrice(StockListBean.DataBean dataBean) {
        String itemPrice = "";
        if(customerType == 0){
            itemPrice = dataBean.getPrice_1();
        }else if(customerType == 1){
            itemPrice = dataBean.getPrice_2();
        }else if(customerType == 2){
            itemPrice = dataBean.getPrice_3();
        }
        return itemPrice;
    }

    static class ViewHolder {
        @Bind(R.id.item_img)
        ImageView itemImg;
        @Bind(R.id.item_buy_limit)
        TextView itemBuyLimit;
        @Bind(R.id.corner_label)
        ImageView cornerLabel;
        @Bind(R.id.item_img_layout)
        RelativeLayout itemImgLayout;
        @Bind(R.id.item_name)
        TextView itemName;
        @Bind(R.id.item_stock)
        TextView itemStock;
        @Bind(R.id.item_stock_name)
        TextView itemStockName;
        @Bind(R.id.item_stadard)
        TextView itemStadard;
        @Bind(R.id.item_stadard_name)
        TextView itemStadardName;
        @Bind(R.id.item_purchase_price)
        TextView itemPurchasePrice;
        @Bind(R.id.item_purchase_price_name)
        TextView itemPurchasePriceName;
        @Bind(R.id.item_layout)
        LinearLayout itemLayout;
        @Bind(R.id.ck_select)
        ImageView ckSelect;
        @Bind(R.id.item_num)
        TextView itemNum;
        @Bind(R.id.btn_minus)
        ImageButton btnMinus;
        @Bind(R.id.total_amount_num)
        TextView totalAmountNum;
        @Bind(R.id.btn_plus)
        ImageButton btnPlus;
        @Bind(R.id.amount_num_layout)
        LinearLayout amountNumLayout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
