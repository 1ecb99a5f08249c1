/*
 * Shows the stock-management menu as a grid of three icon-and-label entries and opens the screen
 * for the tapped one. initUI builds the entries and onItemClick lists the target classes, and both
 * rely on the same order.
 */
package com.galmevex.ui.activity.jinxiaocun;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.JinXiaoData;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.ui.adapter.JinXiaoAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 进销存: a grid leading to adding stock goods, the unsold goods and a new sales bill.
 */
public class JinXiaoCunActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    public static void start(Context context) {
        context.startActivity(new Intent(context, JinXiaoCunActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jinxiaocun;
    }

    @Override
    protected void initUI() {
        ((CommonTitleBar) findViewById(R.id.vip_common_title_bar)).setLeftTextClickListener(this);
        // The order here is the position order: 0 opens StorageActivity, 1 opens UnSalableActivity
        // and 2 opens LibraryActivity.
        List<JinXiaoData> list = new ArrayList<>();
        list.add(new JinXiaoData(R.drawable.icon_jinxiao_storage, "商品入库"));
        list.add(new JinXiaoData(R.drawable.icon_jinxiao_unsalable, "滞销商品"));
        list.add(new JinXiaoData(R.drawable.icon_jinxiao_library, "开单"));
        GridView grid = findViewById(R.id.jinxiao_grid);
        grid.setAdapter(new JinXiaoAdapter(this, list));
        grid.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Indexed by grid position. A new grid entry needs its class at the same index, or the
        // lookup runs past the end of the array.
        Class<?>[] screens = {StorageActivity.class, UnSalableActivity.class, LibraryActivity.class};
        startActivity(new Intent(this, screens[position]));
    }
}
