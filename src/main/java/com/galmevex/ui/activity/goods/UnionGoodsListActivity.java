package com.galmevex.ui.activity.goods;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.galmevex.R;
import com.galmevex.bean.base.Page;
import com.galmevex.bean.goods.UnionGoods;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.activity.PagedListActivity;
import com.galmevex.ui.adapter.goods.UnionGoodsListAdapter;

/**
 * Group-buy (拼团) goods, paged, in one of three orders: default, sales (most first), price (lowest
 * first); no region, brand, category or type filter.
 */
public class UnionGoodsListActivity extends PagedListActivity<UnionGoods> {

    /** Tab label, order_sort, order_type. */
    private static final String[][] SORTS = {{"默认", "0", "0"}, {"销量", "1", "2"}, {"价格", "2", "1"}};

    private String[] mSort;

    public static void start(Context context) {
        context.startActivity(new Intent(context, UnionGoodsListActivity.class));
    }

    @Override
    protected void initUI() {
        initList("拼团");
        bindAdapter(new UnionGoodsListAdapter(this, mPageIndicator.getAll()));
        TabLayout tabs = findViewById(R.id.tabs);
        tabs.setVisibility(View.VISIBLE);
        for (String[] sort : SORTS) {
            tabs.addTab(tabs.newTab().setText(sort[0]).setTag(sort), false);
        }
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mSort = (String[]) tab.getTag();
                mPageIndicator.setPullRefresh(true);
                load();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        tabs.getTabAt(0).select();
    }

    @Override
    protected void requestData() {
        final String[] sort = mSort;
        ApiClient.getUnionApi().getGoodsList(ApiClient.toMap(new String[][]{
                {"order_sort", sort[1]},
                {"order_type", sort[2]},
                {"region_ids", ""},
                {"brand_ids", ""},
                {"category_ids", ""},
                {"type_ids", ""},
                {"page", mPageIndicator.getPageNum() + ""}
        }), new ApiCallback<Page<UnionGoods>>() {
            @Override
            public void onApiSuccess(Page<UnionGoods> data) {
                if (sort != mSort) {
                    return;
                }
                showPage(data, "暂无拼团商品");
            }
        });
    }
}
