/*
 * Lists the user's coupons for one shop, keeps only those whose amount is below the order total,
 * and lets the caller pick one. start opens the screen for a result with the shop id, the select
 * flag and the total. initData fetches the coupons, filters them into usable and binds the list.
 * Both the item tap and the "none" row finish with RESULT_OK.
 */
package com.galmevex.ui.activity.mine.store;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.coupon.CouponInfo;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.adapter.RecyclerViewAbout.CommonListviewAdapter;
import com.galmevex.ui.adapter.RecyclerViewAbout.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's coupons of one shop worth less than the order total. Opened to choose one (request
 * 4115): a tap returns it as "data"; "不使用优惠券" returns no "data", which clears the choice.
 */
public class MineCouponActivity extends BaseActivity {

    /**
     * Takes an Activity because the pick comes back through startActivityForResult with request
     * code 4115. total is the amount every coupon is compared against.
     */
    public static void start(Activity context, int shopId, boolean select, double total) {
        Intent intent = new Intent(context, MineCouponActivity.class);
        intent.putExtra("shop_id", shopId);
        intent.putExtra("select", select);
        intent.putExtra("total", total);
        context.startActivityForResult(intent, 4115);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.order_pick_list_activity;
    }

    @Override
    protected void initUI() {
        CommonTitleBar title = findViewById(R.id.title);
        title.setTitleText("选择优惠券");
        title.setLeftTextClickListener(this);
        ((TextView) findViewById(R.id.pick_empty)).setText("暂无可用优惠券");
        TextView none = findViewById(R.id.pick_none);
        none.setText("不使用优惠券");
        none.setVisibility(View.VISIBLE);
        none.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent());
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        final ListView listView = findViewById(R.id.pick_list);
        listView.setEmptyView(findViewById(R.id.pick_empty));
        // The total is read once, before the request, and the callback captures it. A missing
        // extra gives 0, which keeps only coupons with a negative amount, so no ordinary coupon is
        // listed.
        final double total = getIntent().getDoubleExtra("total", 0);
        ApiClient.getUserApi().getMyCoupon(getToken(), getIntent().getIntExtra("shop_id", 0), new ApiCallback<List<CouponInfo>>() {
            @Override
            public void onApiSuccess(List<CouponInfo> data) {
                final List<CouponInfo> usable = new ArrayList<>();
                for (CouponInfo info : data) {
                    // The comparison is strict: with a total of 100, a coupon of 100 is dropped
                    // and one of 99.5 is kept. getMoney is parsed with Double.valueOf, so it has
                    // to hold a number.
                    if (Double.valueOf(info.getMoney()) < total) {
                        usable.add(info);
                    }
                }
                // The adapter and the tap handler share usable, so a tapped position indexes the
                // filtered list, not the list the server returned.
                listView.setAdapter(new CommonListviewAdapter<CouponInfo>(MineCouponActivity.this, usable, R.layout.order_pick_item) {
                    @Override
                    public void convert(ViewHolder holder, CouponInfo item, int position) {
                        holder.setText(R.id.pick_title, "￥" + item.getMoney() + " 优惠券");
                        holder.setText(R.id.pick_detail, "本店可用");
                    }
                });
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // When the screen was opened with select false, a tap does nothing and the
                        // screen only lists coupons.
                        if (getIntent().getBooleanExtra("select", false)) {
                            setResult(RESULT_OK, new Intent().putExtra("data", usable.get(position)));
                            finish();
                        }
                    }
                });
            }
        });
    }
}
