/*
 * Lists stock goods for selection, one row per item, each with a checkbox and a quantity that plus
 * and minus buttons change. The flags in mChecked and the rows in map are both keyed by list
 * position. Checking a row, editing its quantity or pressing its buttons recomputes the sum of
 * unit price times quantity over the checked rows. That sum is pushed to the owning activity
 * through setTotalPrice. The unit price comes from one of three price fields chosen by
 * customerType.
 */
package com.galmevex.ui.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galmevex.R;
import com.galmevex.ui.activity.jinxiaocun.ChoiceGoodsActivity;
import com.galmevex.ui.activity.jinxiaocun.bean.StockListBean;
import com.galmevex.util.BaseUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChoiceGoodsAdapter extends BaseAdapter {
    /**
     * Typed as the concrete activity because every total change is sent to its setTotalPrice.
     */
    ChoiceGoodsActivity mContext;
    List<StockListBean.DataBean> mList;
    /**
     * Picks the price tier: 0, 1 and 2 read price_1, price_2 and price_3. Any other value gives an
     * empty price string.
     */
    private int customerType ;

    /**
     * mChecked is sized once here with one false per item, so flags stay aligned with mList only
     * while the list keeps this size.
     */
    public ChoiceGoodsAdapter(ChoiceGoodsActivity context, List<StockListBean.DataBean> list, int customerType) {
        this.customerType = customerType;
        mContext = context;
        mList = list;
        mChecked = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            mChecked.add(false);
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, since items carry no id of their own here.
        return position;
    }

    // Row views are kept per position so getTotalPrice can read each row's amount
    public HashMap<Integer, View> map = new HashMap<>();
    /**
     * One selection flag per position. It changes only through a row's checkbox click.
     */
    public List<Boolean> mChecked;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        final StockListBean.DataBean dataBean = mList.get(position);
        // convertView is ignored: each position inflates its own view once and reuses it from map.
        // The checkbox listener and text watcher are therefore attached only on that first pass.
        if (map.get(position) == null) {
            view = View.inflate(mContext, R.layout.choice_goods_item_layout, null);
            holder = new ViewHolder(view);
            map.put(position, view);
            final ViewHolder finalHolder = holder;
            holder.ckSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox checkBox = (CheckBox) v;
                    // The flag is stored first, because getTotalPrice reads mChecked and not the
                    // checkbox.
                    mChecked.set(position, checkBox.isChecked());
                    String num = finalHolder.totalAmountNum.getText().toString();
                    int totalAmountNum = Integer.valueOf(TextUtils.isEmpty(num) ? "0" : num);
                    double itemPrice = Double.valueOf(getItemPrice(dataBean));
                    if (checkBox.isChecked()) {
                        mContext.setTotalPrice(getTotalPrice());
                    }
                    else {
                        mContext.setTotalPrice(getTotalPrice());
                    }
                }
            });
            // Fires on typing and on setText from the plus and minus buttons. Unchecked rows add
            // nothing, so editing them leaves the total unchanged.
            holder.totalAmountNum.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    mContext.setTotalPrice(getTotalPrice());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            view.setTag(holder);
        } else {
            view = map.get(position);
            holder = (ViewHolder) view.getTag();
        }
        // A reused view keeps its old checkbox state, so it is restored from the stored flag.
        if (mChecked.size() > 0) {
            holder.ckSelect.setChecked(mChecked.get(position));
        }

        String url = dataBean.getGoods_img();
        BaseUtils.glide(url, holder.itemImg);
        holder.itemName.setText(dataBean.getGoods_name());
        holder.itemStockName.setText(dataBean.getStock() + "");//库存
        holder.itemStadardName.setText(dataBean.getSpec());

        String price = getItemPrice(dataBean);
        // Shows the tier price with a yen sign, e.g. "12.5" becomes "￥12.5".
        holder.itemPurchasePriceName.setText(String.format("￥%s",price));
        final ViewHolder finalHolder = holder;
        // setOnClickListener replaces the previous listener, so rebinding the buttons on each call
        // does not stack handlers.
        holder.btnPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double itemPrice = Double.valueOf(getItemPrice(dataBean));

                String num = finalHolder.totalAmountNum.getText().toString();
                int totalAmount = Integer.valueOf(TextUtils.isEmpty(num) ? "0" : num);

                // Quantity is capped at the stock: with stock 5 a field of "5" stays 5, while an
                // empty field counts as 0 and becomes 1.
                if (totalAmount < dataBean.getStock()) {
                    totalAmount++;
                    finalHolder.totalAmountNum.setText(""+totalAmount);
                }
                // setText above already triggers the text watcher, so a checked row has its total
                // pushed twice; both pushes give the same sum.
                if (finalHolder.ckSelect.isChecked()){
                    mContext.setTotalPrice(getTotalPrice());
                }
            }
        });
        holder.btnMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String num = finalHolder.totalAmountNum.getText().toString();
                int totalAmount = Integer.valueOf(TextUtils.isEmpty(num) ? "0" : num);
                double itemPrice = Double.valueOf(getItemPrice(dataBean));
                // Quantity never drops below 1 through this button; "1" or an empty field leaves
                // the row untouched.
                if (totalAmount <= 1) {
                    return;
                }
                totalAmount--;
                finalHolder.totalAmountNum.setText(""+totalAmount);
                if (finalHolder.ckSelect.isChecked()) {
                    mContext.setTotalPrice(getTotalPrice());
                }

            }
        });
        return view;
    }

    /**
     * Sums unit price times quantity over the checked positions, skipping rows with an empty
     * quantity. For example, a checked row priced "2.5" with quantity 4 plus one priced "10" with
     * quantity 1 gives 20.0. map.get(i) exists for every checked i, since a flag can only become
     * true from a checkbox in an inflated row.
     */
    private double getTotalPrice() {
        double totalPrice = 0.00;
        for (int i = 0; i < mChecked.size(); i++) {
            if (mChecked.get(i)) {
                StockListBean.DataBean dataBean = mList.get(i);

                TextView totalTextView = map.get(i).findViewById(R.id.total_amount_num);
                String totalAmount = totalTextView.getText().toString();
                if (!TextUtils.isEmpty(totalAmount)) {
                    double itemPrice = Double.valueOf(getItemPrice(dataBean));
                    totalPrice += itemPrice * Integer.valueOf(totalAmount);
                }
            }
        }
        return totalPrice;
    }
    public String getItemPrice (StockListBean.DataBean dataBean){
        String price = "";
        if (customerType == 0) {
            price = dataBean.getPrice_1();
        } else if (customerType == 1) {
            price = dataBean.getPrice_2();
        }else if(customerType==2){
            price = dataBean.getPrice_3();
        }
        return price;
    }
    /**
     * Holds one row's views. The constructor fills them through the matching ViewBinder.
     */
    static class ViewHolder {
        @Bind(R.id.corner_label)
        ImageView cornerLabel;
        @Bind(R.id.item_stadard)
        TextView itemStadard;
        @Bind(R.id.item_purchase_price)
        TextView itemPurchasePrice;
        @Bind(R.id.item_num)
        TextView itemNum;
        @Bind(R.id.item_stadard_name)
        TextView itemStadardName;
        @Bind(R.id.amount_num_layout)
        LinearLayout amountNumLayout;
        @Bind(R.id.item_stock_name)
        TextView itemStockName;
        @Bind(R.id.item_stock)
        TextView itemStock;
        @Bind(R.id.btn_plus)
        ImageButton btnPlus;
        @Bind(R.id.total_amount_num)
        EditText totalAmountNum;
        @Bind(R.id.btn_minus)
        ImageButton btnMinus;
        @Bind(R.id.item_purchase_price_name)
        TextView itemPurchasePriceName;
        @Bind(R.id.item_name)
        TextView itemName;
        @Bind(R.id.item_img)
        ImageView itemImg;
        @Bind(R.id.item_img_layout)
        RelativeLayout itemImgLayout;
        @Bind(R.id.item_layout)
        LinearLayout itemLayout;
        @Bind(R.id.ck_select)
        CheckBox ckSelect;
        @Bind(R.id.item_buy_limit)
        TextView itemBuyLimit;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
