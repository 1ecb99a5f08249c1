package com.galmevex.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.model.IndexIcon;
import com.galmevex.ui.adapter.HomeGroupAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The home hub: a grid of entries, one for each part of the app.
 */
public class HomeActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private final List<IndexIcon> mIcons = new ArrayList<>();
    private final List<Runnable> mActions = new ArrayList<>();

    public static void start(Context context) {
        context.startActivity(new Intent(context, HomeActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void initUI() {
        addEntries();
        GridView grid = findViewById(R.id.home_grid);
        grid.setAdapter(new HomeGroupAdapter(this, mIcons));
        grid.setOnItemClickListener(this);
    }

    private void addEntries() {
        // Account

        // Shop
        entry("我的店铺", "/uploads/icon_shop.png", () -> com.galmevex.ui.activity.shop.ShopDetailActivity.start(this,
                com.galmevex.util.PrefereUtils.getInstance().getMyShopId(), true));

        // Orders and reviews

        // Topics

        // Inventory

        // Mine

        // Chat

        // Other lists
    }

    private void entry(String label, String icon, Runnable action) {
        mIcons.add(new IndexIcon(label, icon));
        mActions.add(action);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mActions.get(position).run();
    }
}
