package com.galmevex.ui.activity.goods;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.base.Page;
import com.galmevex.bean.goods.UnionGoods;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.customctrls.homepulltorefresh.HomeLoadMoreListView;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.adapter.goods.UnionGoodsListAdapter;
import com.galmevex.util.PageIndicator;

/**
 * Group-buy (拼团) goods, paged, in one of three orders: default, sales (most first), price (lowest
 * first); no region, brand, category or type filter.
 */
public class UnionGoodsListActivity extends BaseActivity {

    /** Tab label, order_sort, order_type. */
    private static final String[][] SORTS = {{"默认", "0", "0"}, {"销量", "1", "2"}, {"价格", "2", "1"}};

    private final PageIndicator<UnionGoods> mPageIndicator = new PageIndicator<>();
    private HomeLoadMoreListView mListView;
    private TextView mEmptyText;
    private UnionGoodsListAdapter mAdapter;
    private String[] mSort;

    public static void start(Context context) {
        context.startActivity(new Intent(context, UnionGoodsListActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.other_list_activity;
    }

    @Override
    protected void initUI() {
        CommonTitleBar title = findViewById(R.id.title);
        title.setTitleText("拼团");
        title.setLeftTextClickListener(this);
        mEmptyText = findViewById(R.id.empty_text);
        mListView = findViewById(R.id.list_view);
        mListView.setEmptyView(mEmptyText);
        mListView.setLoadMoreListener(new HomeLoadMoreListView.HomeLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPageIndicator.setPullRefresh(false);
                requestData();
            }
        });
        mPageIndicator.bindAdapter(mListView, mAdapter = new UnionGoodsListAdapter(this, mPageIndicator.getAll()));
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
                requestData();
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

    private void requestData() {
        final String[] sort = mSort;
        mEmptyText.setText("");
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
                mPageIndicator.clear();
                mPageIndicator.add(data.getData());
                if (data.getCurrent_page() >= data.getLast_page()) {
                    mListView.hasNoMoreDatas();
                } else {
                    mListView.loadComplete();
                }
                mEmptyText.setText("暂无拼团商品");
                mAdapter.notifyDataSetChanged();
            }
        });
    }
}
