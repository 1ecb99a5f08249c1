/*
 * Lists group-buy goods in a paged list built on PagedListActivity. initUI titles the list and
 * binds an adapter over the indicator's item list, and initData starts loading. requestData asks
 * the union API for the page number that mPageIndicator holds, and showPage takes the reply.
 */
package com.galmevex.ui.activity.goods;

import android.content.Context;
import android.content.Intent;

import com.galmevex.bean.base.Page;
import com.galmevex.bean.goods.UnionGoods;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.activity.PagedListActivity;
import com.galmevex.ui.adapter.goods.UnionGoodsListAdapter;

/**
 * Group-buy (拼团) goods, page by page, in the default order.
 */
public class UnionGoodsListActivity extends PagedListActivity<UnionGoods> {

    public static void start(Context context) {
        context.startActivity(new Intent(context, UnionGoodsListActivity.class));
    }

    @Override
    protected void initUI() {
        initList("拼团");
        // The adapter reads the list that mPageIndicator.getAll() returns.
        bindAdapter(new UnionGoodsListAdapter(this, mPageIndicator.getAll()));
    }

    @Override
    protected void initData() {
        load();
    }

    @Override
    protected void requestData() {
        // Both order parameters are always sent as "0". Only the page changes between calls, e.g.
        // page 2 is sent as "2".
        ApiClient.getUnionApi().getGoodsList(ApiClient.toMap(new String[][]{
                {"order_sort", "0"},
                {"order_type", "0"},
                {"page", mPageIndicator.getPageNum() + ""}
        }), new ApiCallback<Page<UnionGoods>>() {
            @Override
            public void onApiSuccess(Page<UnionGoods> data) {
                // This is the empty-state text that showPage gets when there are no goods.
                showPage(data, "暂无拼团商品");
            }
        });
    }
}
