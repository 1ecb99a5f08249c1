/*
 * Lists a shop's goods categories and opens the store search for the chosen one. initUI reads the
 * shop id, makes pull-to-refresh re-run initData and adds a header row that searches all goods.
 * initData fetches the list into mGoodsCategories and sets a new adapter. The item click handler
 * reads that list, so taps on rows depend on a finished load.
 */
package com.galmevex.ui.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.galmevex.base.BaseActivity;
import com.galmevex.bean.goods.GoodsCategory;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.activity.goods.StoreSearchActivity;
import com.galmevex.ui.adapter.RecyclerViewAbout.CommonListviewAdapter;
import com.galmevex.ui.adapter.RecyclerViewAbout.ViewHolder;
import com.ralmelor.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class ShopGoodsCategoryActivity extends BaseActivity {

    /**
     * Null until the first successful load; list index i is shown at list row i + 1 because of the
     * header.
     */
    private List<GoodsCategory> mGoodsCategories;

    private int mShopId;

    @Bind(R.id.list_view)
    ListView mListView;
    @Bind(R.id.ptr_frame_layout)
    PtrClassicFrameLayout mPtrFrameLayout;
    @Bind(R.id.toolbar)
    CommonTitleBar mToolbar;

    public static void start(Context context, int shopId) {
        Intent intent = new Intent(context, ShopGoodsCategoryActivity.class);
        intent.putExtra("shop_id", shopId);
        context.startActivity(intent);
    }


    @Override
    protected void initUI() {
        // Falls back to 0 when the extra is missing.
        mShopId = getIntent().getIntExtra("shop_id", 0);

        mToolbar.setLeftTextClickListener(this);
        // A pull fetches the whole list again through initData.
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                initData();
            }
        });

        View headView = LayoutInflater.from(this).inflate(com.galmevex.R.layout.goods_category_all_item, null);
        // The header is added before any adapter is set, which older ListView versions require.
        mListView.addHeaderView(headView);
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Category 0 is used for the all-goods search.
                StoreSearchActivity.start(ShopGoodsCategoryActivity.this, mShopId, 0);
            }
        });

        // E.g. tapping row 2 opens the search for the category at index 1.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the header view
                StoreSearchActivity.start(ShopGoodsCategoryActivity.this, mShopId, mGoodsCategories.get(position - 1).getId());

            }
        });
    }

    @Override
    protected void initData() {
        // The spinner is stopped on every reply. A new adapter replaces the old one on each load.
        ApiClient.getShopApi().getShopCategoryList(mShopId, new ApiCallback<List<GoodsCategory>>() {
            @Override
            public void onApiSuccess(List<GoodsCategory> data) {
                // Kept for the item click handler, which looks up the tapped category in it.
                mGoodsCategories = data;
                mPtrFrameLayout.refreshComplete();

                mListView.setAdapter(new CommonListviewAdapter<GoodsCategory>(ShopGoodsCategoryActivity.this, data, com.galmevex.R.layout.goods_category_item) {
                    @Override
                    public void convert(ViewHolder holder, GoodsCategory goodsCategory, int position) {
                        holder.setText(com.galmevex.R.id.item_title, goodsCategory.getName());
                    }
                });
            }

            @Override
            public void onAnyError() {
                // Any failure only stops the spinner; the previous list stays on screen.
                mPtrFrameLayout.refreshComplete();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return com.galmevex.R.layout.shop_goods_catefgory_activity;
    }

}
