/*
 * Shows a shop's hot goods, sorted by sell count from high to low and loaded page by page into a
 * RecyclerView, with an optional header showing the shop's rating scores and links to coupons and
 * hot goods. The shop's template_id picks either a one-column list fed by DataStyle2Adapter or a
 * two-column grid fed by DataAdapter, wrapped in HeaderAndFooterRecyclerViewAdapter. Each response
 * is passed to both adapters, but only the wrapped one is displayed. mPage is shared state: it
 * sets the next page number, tells the adapters whether to clear first, and lets the scroll
 * listener detect the end. In header mode only the first page is shown, capped at 10 items.
 */
package com.galmevex.ui.fragment.shop;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmevex.R;
import com.galmevex.base.BaseFragment;
import com.galmevex.bean.base.Page;
import com.galmevex.bean.goods.SimpleGoodsInfo;
import com.galmevex.bean.shop.ShopInfo;
import com.galmevex.customctrls.recyclerview.EndlessRecyclerOnScrollListener;
import com.galmevex.customctrls.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.galmevex.customctrls.recyclerview.HeaderSpanSizeLookup;
import com.galmevex.customctrls.recyclerview.RecyclerViewUtils;
import com.galmevex.customctrls.view.LoadingFooter;
import com.galmevex.global.BaseApp;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.activity.goods.GoodsDetailActivity;
import com.galmevex.ui.activity.shop.GetShopCouponActivity;
import com.galmevex.ui.activity.shop.ShopHotGoodsActivity;
import com.galmevex.util.BaseUtils;
import com.galmevex.util.LogKw;
import com.galmevex.util.RecyclerViewStateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FragmentDianpuShouye extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Passed to every footer-state call in this class; it is not sent with the goods request.
     */
    private static final int REQUEST_COUNT = 15;

    private int mShopID;
    private boolean mIsMyShop;
    /**
     * When true, the header is inflated, shop scores are fetched, the first page is capped at 10
     * items, no further pages are requested, and the success handler never shows the end footer.
     */
    private boolean mIsAddHeader;
    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView = null;
    private DataAdapter mDataAdapter = null;
    private DataStyle2Adapter mDataStyle2Adapter = null;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = null;

    private TextView mStoreDescMark;
    private TextView mSendSpeedMark;
    private TextView mServiceAttitudeMark;

    /**
     * Only template_id is read from this, to choose the layout; getShopInfo's callback parameter
     * shadows this field and does not update it.
     */
    private ShopInfo shopInfo;

    /**
     * Last page received; null means the next request asks for page 1 and the adapters clear their
     * lists before adding.
     */
    private Page<SimpleGoodsInfo> mPage;

    /**
     * Keys written here are read back in onCreateView, so creating the fragment another way leaves
     * getArguments() null.
     */
    public static FragmentDianpuShouye newInstance(int shopID, boolean isAddHeader, boolean isMyShop, ShopInfo shopInfo) {
        Bundle bundle = new Bundle();
        bundle.putInt("shop_id", shopID);
        bundle.putBoolean("is_my", isMyShop);
        bundle.putBoolean("is_add_header", isAddHeader);
        bundle.putParcelable("shopInfo", shopInfo);
        FragmentDianpuShouye fragment = new FragmentDianpuShouye();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mShopID = getArguments().getInt("shop_id");
        shopInfo = getArguments().getParcelable("shopInfo");
        mIsMyShop = getArguments().getBoolean("is_my", false);
        // Header mode is the default when the flag is absent.
        mIsAddHeader = getArguments().getBoolean("is_add_header", true);
        // A re-created view starts with new, empty adapters, so the list starts again at page 1.
        mPage = null;
        return inflateAndSetupView(inflater, container, savedInstanceState, R.layout.fragmentdianpushouye);
    }

    /**
     * The template test below needs shopInfo, so this must run after the arguments are read.
     */
    private View inflateAndSetupView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, int layoutId) {
        View view = inflater.inflate(layoutId, container, false);
        mRefreshLayout = view.findViewById(R.id.refresh);
        mRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mRefreshLayout.setOnRefreshListener(this);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mDataAdapter = new DataAdapter(mContext);
        mDataStyle2Adapter = new DataStyle2Adapter(mContext);

        // Template 2 gives a vertical list of sample_item_hor rows; any other template, or a null
        // shopInfo, gives the two-column grid of cards.
        if (shopInfo != null && shopInfo.getTemplate_id() == 2) {
            mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mDataStyle2Adapter);
            mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);

            // Overridden so rows created without their own params fill the width and wrap their
            // height.
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()) {
                @Override
                public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                    return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            });
        } else {
            mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mDataAdapter);
            mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);

            GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
            // Must follow setAdapter, because the lookup is built from the wrapper read back
            // through getAdapter().
            manager.setSpanSizeLookup(new HeaderSpanSizeLookup((HeaderAndFooterRecyclerViewAdapter) mRecyclerView.getAdapter(), manager.getSpanCount()));
            mRecyclerView.setLayoutManager(manager);
        }

        // The score TextViews are assigned only inside initHeaderView, so getShopInfo may run only
        // in header mode, as onActivityCreated ensures.
        if (mIsAddHeader) RecyclerViewUtils.setHeaderView(mRecyclerView, initHeaderView(inflater));
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        return view;
    }

    private View initHeaderView(LayoutInflater inflater) {
        // Inflated without a parent; RecyclerViewUtils attaches it to the list.
        View headerView = inflater.inflate(R.layout.vip_store_main_adapter_header, null, false);
        mStoreDescMark = headerView.findViewById(R.id.store_desc_mark);
        mSendSpeedMark = headerView.findViewById(R.id.send_speed_mark);
        mServiceAttitudeMark = headerView.findViewById(R.id.service_attitude_mark);
        headerView.findViewById(R.id.coupon_layout).setOnClickListener(this);
        headerView.findViewById(R.id.hot_goods_flag).setOnClickListener(this);
        return headerView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The goods list and the shop scores are two separate requests, and neither waits for the
        // other.
        requestData();
        if (mIsAddHeader) getShopInfo();
    }

    // 更新店铺的评分信息.
    private void getShopInfo() {
        // A guest sends an empty token.
        Map<String, String> map = ApiClient.toMap(new String[][]{
                {"token", BaseApp.isLogin() ? getToken() : ""},
                {"shop_id", mShopID + ""},
        });
        ApiClient.getShopApi().getShopInfo(map, new ApiCallback<ShopInfo>() {
            @Override
            public void onApiSuccess(ShopInfo shopInfo) {
                // The shopInfo here is the response, not the field; the views are written
                // directly, so they must still exist when the callback arrives.
                mStoreDescMark.setText(BaseUtils.getEvaNum(Double.valueOf(shopInfo.getDesc_score()), shopInfo.getDp_count()));
                mSendSpeedMark.setText(BaseUtils.getEvaNum(Double.valueOf(shopInfo.getLogistics_score()), shopInfo.getDp_count()));
                mServiceAttitudeMark.setText(BaseUtils.getEvaNum(Double.valueOf(shopInfo.getService_score()), shopInfo.getDp_count()));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hot_goods_flag:
                ShopHotGoodsActivity.start(_mActivity, mShopID);
                break;
            case R.id.coupon_layout:
                GetShopCouponActivity.start(_mActivity, mShopID, false);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Clearing mPage makes requestData ask for page 1, and makes both adapters drop old items
        // before adding the new ones.
        mPage = null;
        requestData();
    }

    private void requestData() {
        Map<String, String> map = ApiClient.toMap(new String[][]{
                {"order_sort", "desc"}, // 排序
                {"order_field", "sell_count"}, // 排序字段
                {"is_hot", "1"}, // 是否为热卖
                {"shop_id", mShopID + ""}, // 店铺id
                {"page", mPage == null ? "1" : mPage.getCurrent_page() + 1 + ""}, // 分页
                {"city_id", mIsMyShop ? "" : BaseApp.getCityId()},
        });
        ApiClient.getGoodsApi().getGoodsList(map, new ApiCallback<Page<SimpleGoodsInfo>>() {
            @Override
            public void onApiSuccess(Page<SimpleGoodsInfo> page) {
                // The spinner stops before the null check, so it also stops on a null page; mPage
                // must be set before addAll, which reads it to decide whether to clear.
                mRefreshLayout.setRefreshing(false);
                mPage = page;

                // A null page leaves the lists unchanged but resets mPage, so the next request
                // asks for page 1 again.
                if (page == null) return;
                if (mIsAddHeader) {
                    // Only a header-mode page with more than 10 items takes this branch; 10 or
                    // fewer items fall through to the footer update below.
                    if (page.getData().size() > 10) {
                        List<SimpleGoodsInfo> goodsInfoList = page.getData();
                        // keep only the first 10 items
                        for (int i = 10; i < goodsInfoList.size();) {
                            // There is no increment because each removal shifts the next item into
                            // index 10; with 15 items, index 10 is removed five times, leaving 10.
                            goodsInfoList.remove(i);
                        }
                        mDataAdapter.addAll(goodsInfoList);
                        mDataStyle2Adapter.addAll(goodsInfoList);
                        // Returns before any footer state is set.
                        return;
                    }
                }

                // The end footer appears only on the last page outside header mode; every other
                // case resets the footer to Normal, which also clears a Loading state set by the
                // scroll listener.
                if (mPage.getCurrent_page() == mPage.getLast_page() && !mIsAddHeader) {
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
                } else {
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Normal, null);
                }

                // Both adapters keep the same data, so switching the wrapped adapter would need no
                // reload.
                mDataAdapter.addAll(page.getData());
                mDataStyle2Adapter.addAll(page.getData());
            }
        });
    }

    /**
     * Called when the list is scrolled to its end; it decides between showing the end footer and
     * loading the next page.
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);

            // 底部正在加载中
            if (RecyclerViewStateUtils.getFooterViewState(mRecyclerView) == LoadingFooter.State.Loading) {
                return;
            }

            // Before the first response, or after a null page, mPage is null and the end footer is
            // shown; otherwise the list ends once current_page reaches last_page.
            if (mPage == null || mPage.getCurrent_page() >= mPage.getLast_page()) {
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            } else {
                // loading more
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                // In header mode no request is made here; the footer is still set to Loading.
                if (!mIsAddHeader) requestData();
                LogKw.e("load more");
            }
        }
    };

    /**
     * Rows for template 2, inflated from sample_item_hor, one per line.
     */
    private class DataStyle2Adapter extends RecyclerView.Adapter {
        private List<SimpleGoodsInfo> mDataList = new ArrayList<>();
        private LayoutInflater mLayoutInflater;

        public DataStyle2Adapter(Context context) {
            mLayoutInflater = LayoutInflater.from(context);
        }

        /**
         * Reads the fragment's mPage, which the success handler has already updated. On page 1 or
         * a null page the list is cleared and then filled; on later pages the new items are
         * appended. An empty input causes no second notify.
         */
        private void addAll(List<SimpleGoodsInfo> lists) {
            if (mPage == null || mPage.getCurrent_page() == 1) {
                mDataList.clear();
                notifyDataSetChanged();
            }

            if (mDataList.addAll(lists)) {
                notifyDataSetChanged();
            }
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView goodsImg;
            TextView goodsName;
            TextView saleCount;
            TextView goodsPrice;
            TextView goodsUnit;
            TextView shopName;

            public ViewHolder(View itemView) {
                super(itemView);
                goodsImg = itemView.findViewById(R.id.product_img);
                goodsName = itemView.findViewById(R.id.product_name);
                shopName = itemView.findViewById(R.id.shop_name_text);
                saleCount = itemView.findViewById(R.id.product_sale_amount);
                goodsPrice = itemView.findViewById(R.id.product_price_finally);
                goodsUnit = itemView.findViewById(R.id.goods_unit);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.sample_item_hor, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // The item index comes from RecyclerViewUtils.getAdapterPosition on the outer
            // RecyclerView, not from the pos argument.
            final SimpleGoodsInfo simpleGoodsInfo = mDataList.get(RecyclerViewUtils.getAdapterPosition(mRecyclerView, holder));
            BaseUtils.glideGoodsImg(simpleGoodsInfo.getGoods_img(), viewHolder.goodsImg);

            viewHolder.goodsName.setText(simpleGoodsInfo.getGoods_name());
            viewHolder.goodsPrice.setText(simpleGoodsInfo.getPrice());
            viewHolder.goodsUnit.setText("/" + simpleGoodsInfo.getUnit());
            viewHolder.saleCount.setText(BaseUtils.getSalesOrViewString(simpleGoodsInfo.getSell_count(), simpleGoodsInfo.getView_num(), simpleGoodsInfo.getUnit()));

            // The listener captures this row's item, so a recycled view gets a new listener on
            // each bind.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoodsDetailActivity.start(mContext, simpleGoodsInfo.getId());
                }
            });
        }

        @Override
        public int getItemCount() {
            return mDataList.size();
        }
    }

    /**
     * Grid cards for every template except 2, inflated from sample_item_card; unlike the list
     * rows, these also show the shop name.
     */
    private class DataAdapter extends RecyclerView.Adapter {
        private List<SimpleGoodsInfo> mDataList = new ArrayList<>();
        private LayoutInflater mLayoutInflater;

        public DataAdapter(Context context) {
            mLayoutInflater = LayoutInflater.from(context);
        }

        /**
         * Same clear-then-append rule as DataStyle2Adapter.addAll, driven by the shared mPage.
         */
        private void addAll(List<SimpleGoodsInfo> lists) {
            if (mPage == null || mPage.getCurrent_page() == 1) {
                mDataList.clear();
                notifyDataSetChanged();
            }

            if (mDataList.addAll(lists)) {
                notifyDataSetChanged();
            }
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView goodsImg;
            TextView goodsName;
            TextView saleCount;
            TextView goodsPrice;
            TextView goodsUnit;
            TextView shopName;

            public ViewHolder(View itemView) {
                super(itemView);
                goodsImg = itemView.findViewById(R.id.item1_img);
                goodsName = itemView.findViewById(R.id.item1_title);
                shopName = itemView.findViewById(R.id.item1_store);
                saleCount = itemView.findViewById(R.id.product_sale_amount1);
                goodsPrice = itemView.findViewById(R.id.item1_price_integer);
                goodsUnit = itemView.findViewById(R.id.item1_unit);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.sample_item_card, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Indexed through RecyclerViewUtils, as in DataStyle2Adapter.
            final SimpleGoodsInfo simpleGoodsInfo = mDataList.get(RecyclerViewUtils.getAdapterPosition(mRecyclerView, holder));
            BaseUtils.glideGoodsImg(simpleGoodsInfo.getGoods_img(), viewHolder.goodsImg);

            viewHolder.goodsName.setText(simpleGoodsInfo.getGoods_name());
            viewHolder.goodsPrice.setText(simpleGoodsInfo.getPrice());
            viewHolder.goodsUnit.setText("/" + simpleGoodsInfo.getUnit());
            viewHolder.saleCount.setText(BaseUtils.getSalesOrViewString(simpleGoodsInfo.getSell_count(), simpleGoodsInfo.getView_num(), simpleGoodsInfo.getUnit()));
            viewHolder.shopName.setText(simpleGoodsInfo.getShop_name());

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoodsDetailActivity.start(mContext, simpleGoodsInfo.getId());
                }
            });
        }

        @Override
        public int getItemCount() {
            return mDataList.size();
        }
    }
}
