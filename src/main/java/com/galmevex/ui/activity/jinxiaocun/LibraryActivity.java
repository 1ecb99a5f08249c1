/*
 * Builds a sales bill. The radio group sets the tier, which is copied onto every row. "Add goods"
 * opens ChoiceGoodsActivity with that tier, and its result is merged into goodsList.
 * showTotalPrice sums the rows through the adapter. submit sends the tier and every row as
 * "<id>_<num>", then opens the new bill's detail and closes this screen. The adapter shows
 * goodsList itself, so each change to the list is followed by notifyDataSetChanged and
 * showTotalPrice.
 */
package com.galmevex.ui.activity.jinxiaocun;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.global.BaseApp;
import com.galmevex.retrofit.BaseObjObserver;
import com.galmevex.retrofit.RetrofitClient;
import com.galmevex.retrofit.RxUtils;
import com.galmevex.ui.activity.jinxiaocun.bean.ChoiceGoodsBean;
import com.galmevex.ui.activity.jinxiaocun.bean.LibraryBean2;
import com.galmevex.ui.adapter.LibraryGoodsAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 开单: a sales bill for one customer tier (0 small, 1 middle, 2 big); goods are picked on
 * ChoiceGoodsActivity, priced by the tier and sent as goods_arr[] "<goods id>_<num>".
 */
public class LibraryActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Request code that ties the picker's result back to onActivityResult.
     */
    private static final int REQUEST_GOODS = 100;

    /**
     * Current tier, 0 until a radio button is checked. It is stored on every row and sent with the
     * bill.
     */
    private int type = 0;
    private final List<ChoiceGoodsBean> goodsList = new ArrayList<>();
    private LibraryGoodsAdapter adapter;
    private TextView tvTotalPrice;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_library;
    }

    @Override
    protected void initUI() {
        ((CommonTitleBar) findViewById(R.id.vip_common_title_bar)).setLeftTextClickListener(this);
        ((RadioGroup) findViewById(R.id.rg_customer_type)).setOnCheckedChangeListener(this);
        tvTotalPrice = findViewById(R.id.tv_total_price);
        adapter = new LibraryGoodsAdapter(this, goodsList);
        ((ListView) findViewById(R.id.lv_library_goods)).setAdapter(adapter);
        findViewById(R.id.tv_add_goods).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        // Shows 0.00 while the bill has no rows.
        showTotalPrice();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_add_goods) {
            // The picker gets the current tier, which it hands to its adapter and copies onto each
            // bean it returns.
            startActivityForResult(new Intent(this, ChoiceGoodsActivity.class).putExtra("type", type), REQUEST_GOODS);
        } else if (v.getId() == R.id.btn_submit) {
            submit();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // rb_big maps to 2, rb_middle to 1, and any other checked id to 0.
        type = checkedId == R.id.rb_big ? 2 : checkedId == R.id.rb_middle ? 1 : 0;
        // Rows added earlier get the new tier too, so every row holds the same tier.
        for (ChoiceGoodsBean bean : goodsList) {
            bean.type = type;
        }
        adapter.notifyDataSetChanged();
        showTotalPrice();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_GOODS && resultCode == RESULT_OK && data != null) {
            // Goods picked again replace their earlier row.
            for (ChoiceGoodsBean picked : (List<ChoiceGoodsBean>) data.getSerializableExtra("goods")) {
                // Walks backward so that removing at i does not skip the next row. For example,
                // rows [5, 7, 7] with picked id 7 become [5], and then the new 7 is appended.
                for (int i = goodsList.size() - 1; i >= 0; i--) {
                    if (goodsList.get(i).id == picked.id) {
                        goodsList.remove(i);
                    }
                }
                // The returned bean's tier is overwritten with this screen's current tier, so it
                // matches the other rows.
                picked.type = type;
                goodsList.add(picked);
            }
            adapter.notifyDataSetChanged();
            showTotalPrice();
        }
    }

    /** Shows the sum of the rows' totals at the bill's tier. */
    public void showTotalPrice() {
        // Starts at 0, so an empty bill shows 合计：¥ 0.00.
        double total = 0;
        for (ChoiceGoodsBean bean : goodsList) {
            total += adapter.getItemTotalPrice(bean);
        }
        tvTotalPrice.setText("合计：¥ " + String.format("%.2f", total));
    }

    private void submit() {
        String[] goods = new String[goodsList.size()];
        for (int i = 0; i < goods.length; i++) {
            // Goods id 12 with quantity 3 becomes "12_3". An empty bill sends an empty array.
            goods[i] = goodsList.get(i).id + "_" + goodsList.get(i).goods_num;
        }
        Map<String, Object> map = new HashMap<>();
        // The token and tier go in the map; the goods array is passed to addOrder as a separate
        // argument.
        map.put("token", BaseApp.getToken());
        map.put("type", type);
        RetrofitClient.getInstance().createApi().addOrder(map, goods)
                .compose(RxUtils.<LibraryBean2>io_main())
                .subscribe(new BaseObjObserver<LibraryBean2>(this, "提交中") {
                    @Override
                    protected void onHandleSuccess(LibraryBean2 bean) {
                        // Opens the new bill's detail by the order_id in the reply. finish() then
                        // takes this form off the back stack.
                        LibraryInfoActivity.start(LibraryActivity.this, bean.getOrder_id());
                        finish();
                    }
                });
    }
}
