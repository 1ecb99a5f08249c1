/*
 * Shows a shop's goods in a paged list that can be re-sorted, filtered by brand, refreshed and
 * extended by scrolling. All requests go through requestData, which sends the shared mParams map.
 * Each sort, filter or refresh handler first sets mPage to null and page to 1, while the scroll
 * listener sets page to the next number. The response is stored in mPage, sets the footer state
 * and is handed to both adapters, which clear their list when page 1 arrives. Template 2 shops get
 * a full-width single-column list, others a two-column grid, both wrapped in a header and footer
 * adapter.
 */
package com.galmevex.ui.fragment.shop;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.galmevex.customctrls.view.SampleDevideHeader;
import com.galmevex.event.RongImSendGoodsEvent;
import com.galmevex.global.BaseApp;
import com.galmevex.listenter.OnRightPopListener;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.activity.goods.GoodsDetailActivity;
import com.galmevex.util.BaseUtils;
import com.galmevex.util.PopUtil;
import com.galmevex.util.RecyclerViewStateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own click, pull-to-refresh and sort-popup listener, so choices made in the sort
 * popup come back into onClickCommon and the two price handlers below.
 */
public class FragmentQuanBuShangPin extends BaseFragment implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener, PopUtil.OnPopSortClick {
    private RecyclerView mRecyclerView = null;
    private SwipeRefreshLayout mRefreshLayout;
    private DataAdapter mDataAdapter = null;
    private DataStyle2Adapter mDataStyle2Adapter = null;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = null;

    /**
     * Holds the most recent response, and with it the current and last page numbers; handlers set
     * it to null before asking for page 1 again.
     */
    private Page<SimpleGoodsInfo> mPage;
    /**
     * Only passed along with each footer state change; no request puts it into mParams as a page
     * size.
     */
    private final static int REQUEST_COUNT = 15;
    private int mShopID;
    private boolean mIsMyShop;
    private ShopInfo shopInfo;

    /**
     * When true, tapping an item hands it back through the event bus instead of opening its detail
     * page.
     */
    private boolean isSelect;

    /**
     * The bundle keys here must match the ones read back in onCreateView, where is_my and
     * is_select fall back to false if missing.
     */
    public static FragmentQuanBuShangPin newInstance(int shopId, boolean isSelect, boolean isMy, ShopInfo shopInfo) {
        Bundle args = new Bundle();
        args.putInt("shop_id", shopId);
        args.putBoolean("is_my", isMy);
        args.putBoolean("is_select", isSelect);
        args.putParcelable("shopInfo", shopInfo);
        FragmentQuanBuShangPin mainShopProductFragment = new FragmentQuanBuShangPin();
        mainShopProductFragment.setArguments(args);
        return mainShopProductFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mShopID = getArguments().getInt("shop_id");
        shopInfo = getArguments().getParcelable("shopInfo");
        mIsMyShop = getArguments().getBoolean("is_my", false);
        isSelect = getArguments().getBoolean("is_select", false);
        // A re-created view starts with new, empty adapters, so the list starts again at page 1.
        mPage = null;
        initRequestParams();
        return inflateAndSetupView(inflater, container, savedInstanceState, R.layout.fragmentquanbushangpin);
    }

    private void initRequestParams() {
        // shop_id, page and both sort keys are overwritten here, but keys added later, such as
        // brand_id and cid, stay in mParams when the view is re-created, because the map belongs
        // to the fragment, not the view.
        mParams.put("shop_id", "" + mShopID);
        // This runs in onCreateView, where mPage has just been cleared, so the first request asks
        // for page 1.
        mParams.put("page", mPage == null ? "1" : "" + (mPage.getCurrent_page() + 1));
        mParams.put("order_field", "add_time");
        mParams.put("order_sort", "asc");
        // The city filter is sent only when browsing another shop; the owner's request carries no
        // city_id.
        if (!mIsMyShop)
            mParams.put("city_id", BaseApp.getCityId());
    }

    private View inflateAndSetupView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, int id) {
        View rootView = inflater.inflate(id, container, false);
        mRecyclerView = rootView.findViewById(R.id.recycler_view);
        mRefreshLayout = rootView.findViewById(R.id.refresh);
        mRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mRefreshLayout.setOnRefreshListener(this);

        comprehensive_sort_layout = rootView.findViewById(R.id.comprehensive_sort_layout);
        comprehensive_sort_layout.setOnClickListener(this);
        sift_container = rootView.findViewById(R.id.sift_container);
        sift_container.setOnClickListener(this);
        sale_amount_layout = rootView.findViewById(R.id.sale_amount_layout);
        sale_amount_layout.setOnClickListener(this);

        mCommonIndicator = rootView.findViewById(R.id.comprehensive_sort_triangle);
        mCommonSortText = rootView.findViewById(R.id.comprehensive_sort_text);
        mSaleSortText = rootView.findViewById(R.id.sale_amount_text);
        mFilterText = rootView.findViewById(R.id.sift_text);

        // Both adapters are built and both receive every page in requestData, but only the one
        // chosen below is attached to the list.
        mDataAdapter = new DataAdapter(getActivity());
        mDataStyle2Adapter = new DataStyle2Adapter(mContext);
        // Template 2 uses the horizontal item layout in one column; any other template, or a
        // missing shopInfo, falls back to the two-column card grid.
        if (shopInfo != null && shopInfo.getTemplate_id() == 2) {
            mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mDataStyle2Adapter);
            mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
            // Rows that get default layout params fill the list's width instead of wrapping their
            // content.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()) {
                @Override
                public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                    return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                }
            };
            mRecyclerView.setLayoutManager(linearLayoutManager);
        } else {
            mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mDataAdapter);
            mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
            // The lookup is given the wrapping adapter and the span count of 2, so it can size the
            // rows that adapter adds against both columns.
            gridLayoutManager.setSpanSizeLookup(new HeaderSpanSizeLookup((HeaderAndFooterRecyclerViewAdapter) mRecyclerView
                    .getAdapter(), gridLayoutManager.getSpanCount()));
            mRecyclerView.setLayoutManager(gridLayoutManager);
        }
        // Paging is driven by this listener; see mOnScrollListener for the rules on when the next
        // page is requested.
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        RecyclerViewUtils.setHeaderView(mRecyclerView, new SampleDevideHeader(getActivity()));
        return rootView;
    }

    /**
     * Set by the host so the filter button can open a side panel; it must be set before that
     * button can be tapped, since onClick calls it directly.
     */
    private OnRightPopListener listener;

    public void setOnRightListener(OnRightPopListener listener) {
        this.listener = listener;
    }

    private LinearLayout comprehensive_sort_layout;


    private LinearLayout sift_container;
    private RelativeLayout sale_amount_layout;

    @Override
    public void onClick(View v) {
        // The comprehensive button opens a popup whose choices return through the OnPopSortClick
        // methods; the sales button re-sorts at once; the filter button only highlights itself and
        // asks the host to open the side panel, with the brand choice arriving later in
        // onSelectBrandId.
        switch (v.getId()) {
            case R.id.comprehensive_sort_layout:
                PopUtil.showPopupSort(_mActivity, comprehensive_sort_layout, this);
                break;
            case R.id.sale_amount_layout:
                selectSaleCountStatus();
                initSaleFirstParam();
                break;
            case R.id.sift_container:
                selectFilterStatus();
                listener.showRightPop();
                break;
        }

    }

    // 加载更多数据
    private Map<String, String> mParams = new HashMap<>();
    /**
     * Called when the list is scrolled to its end. A footer already in Loading means a request is
     * in flight, so it returns without sending a duplicate.
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);

            final LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                return;
            }

            // Example: with current_page 2 and last_page 5, the footer shows Loading and page 3 is
            // requested; with both equal to 5, or before any page has arrived, the footer is set
            // to TheEnd and nothing is sent.
            if (mPage != null && mPage.getCurrent_page() < mPage.getLast_page()) {
                // loading more
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                int nextPage = mPage == null ? 1 : mPage.getCurrent_page() + 1;
                mParams.put("page", nextPage + "");
                requestData();
            } else {
                //the end
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    /**
     * The first page is requested here, once the view exists, using the parameters prepared in
     * onCreateView.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        requestData();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh keeps the current sort and brand keys and only goes back to page 1; the
        // spinner is stopped in requestData's success callback.
        mPage = null; //加载下一页时需要重置
        mParams.put("page", "1");
        requestData();
    }

    /**
     * Sales ordering puts the highest sell_count first.
     */
    private void initSaleFirstParam() {
        mPage = null; //加载下一页时需要重置
        mParams.put("order_sort", "desc");
        mParams.put("order_field", "sell_count");
        mParams.put("page", "1");
        requestData();
    }

    TextView mCommonSortText;
    TextView mSaleSortText;
    TextView mFilterText;
    ImageView mCommonIndicator;

    /**
     * Restores the default ordering used in initRequestParams, ascending by add_time, and puts the
     * comprehensive label back on the sort button.
     */
    @Override
    public void onClickCommon() {
        selectCommonStatus("综合排序");
        mPage = null; //加载下一页时需要重置
        mParams.put("order_sort", "asc");
        mParams.put("order_field", "add_time");
        mParams.put("page", "1");
        requestData();
    }

    @Override
    public void onClickPriceAsc() { //价格低到高
        selectCommonStatus("价格从低到高");
        mPage = null; //加载下一页时需要重置
        mParams.put("order_sort", "asc");
        mParams.put("order_field", "price");
        mParams.put("page", "1");
        requestData();
    }

    @Override
    public void onClickPriceDesc() { //价格高到低
        selectCommonStatus("价格从高到低");
        mPage = null; //加载下一页时需要重置
        mParams.put("order_sort", "desc");
        mParams.put("order_field", "price");
        mParams.put("page", "1");
        requestData();
    }

    /**
     * 从右边栏选择的品牌跳转
     */

    public void onSelectBrandId(String brandId, String cId) {
        // The brand and category keys stay in mParams for later sorts and refreshes, since no
        // handler here removes them.
        mPage = null;//加载下一页时需要重置
        mParams.put("brand_id", brandId);
        mParams.put("cid", cId);
        mParams.put("page", "1");
        requestData();
    }

    /**
     * Resets all three labels to the normal color and the triangle to its normal icon, so each
     * select method can then highlight just one.
     */
    private void initSortTextColor() {
        mCommonSortText.setTextColor(ContextCompat.getColor(mContext, R.color.black_2));
        mSaleSortText.setTextColor(ContextCompat.getColor(mContext, R.color.black_2));
        mFilterText.setTextColor(ContextCompat.getColor(mContext, R.color.black_2));
        mCommonIndicator.setImageResource(R.drawable.ico_triangle_xia_normal);
    }

    /**
     * Only this button also changes its text, showing the sort chosen in the popup.
     */
    private void selectCommonStatus(String sortString) {
        initSortTextColor();
        mCommonIndicator.setImageResource(R.drawable.ico_triangle_xia_hl);
        mCommonSortText.setText(sortString);
        mCommonSortText.setTextColor(ContextCompat.getColor(mContext, R.color.red_1));
    }

    private void selectSaleCountStatus() {
        initSortTextColor();
        mSaleSortText.setTextColor(ContextCompat.getColor(mContext, R.color.red_1));
    }

    private void selectFilterStatus() {
        initSortTextColor();
        mFilterText.setTextColor(ContextCompat.getColor(mContext, R.color.red_1));
    }

    /**
     * Sends the whole shared mParams map, so the sort and brand keys set by one handler stay in
     * effect for refreshes and later pages until another handler overwrites them; the caller must
     * set page before calling.
     */
    public void requestData() {
        ApiClient.getGoodsApi().getGoodsList(mParams, new ApiCallback<Page<SimpleGoodsInfo>>() {
            @Override
            public void onApiSuccess(Page<SimpleGoodsInfo> data) {
                // The spinner is stopped on every success, even when the body is null.
                mRefreshLayout.setRefreshing(false);

                mPage = data;
                // A null body leaves mPage null, so the scroll listener will mark the end instead
                // of paging, while a sort or refresh can still start again at page 1.
                if (mPage == null) {
                    return;
                }

                // Normal lets the scroll listener request the next page; TheEnd stops it.
                if (mPage.getCurrent_page() == mPage.getLast_page()) {
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
                } else {
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Normal, null);
                }

                // mPage already holds this response, so the adapters' page check sees its page
                // number: page 1 replaces their lists and later pages are appended.
                mDataAdapter.addAll(data.getData());
                mDataStyle2Adapter.addAll(data.getData());
            }
        });
    }

    /**
     * Card adapter for the two-column grid; its list is filled only through addAll, and the
     * fragment-wide mPage decides whether a batch replaces or extends it.
     */
    private class DataAdapter extends RecyclerView.Adapter {
        private List<SimpleGoodsInfo> mDataList = new ArrayList<>();
        private LayoutInflater mLayoutInflater;

        public DataAdapter(Context context) {
            mLayoutInflater = LayoutInflater.from(context);
        }

        private void addAll(List<SimpleGoodsInfo> data) {
            // Example: after a sort change the response has current_page 1, so the 30 items
            // already shown are cleared before the new ones are added; a page 3 response keeps
            // them and appends.
            if (mPage == null || mPage.getCurrent_page() == 1) {
                mDataList.clear();
                notifyDataSetChanged();
            }

            // List.addAll returns false for an empty batch, so no second change notice is sent
            // then.
            if (mDataList.addAll(data)) {
                notifyDataSetChanged();
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View goodsView = mLayoutInflater.inflate(R.layout.sample_item_card, parent, false);
            return new ViewHolder(goodsView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder goodsHolder = (ViewHolder) holder;
            // The item is looked up through RecyclerViewUtils from the holder, not from the
            // position argument, so binding relies on that helper mapping the holder back into
            // this adapter's list.
            final SimpleGoodsInfo simpleGoodsInfo = mDataList.get(RecyclerViewUtils.getAdapterPosition(mRecyclerView, holder));
            BaseUtils.glideGoodsImg(simpleGoodsInfo.getGoods_img(), goodsHolder.goodsImg);
            goodsHolder.goodsName.setText(simpleGoodsInfo.getGoods_name());
            goodsHolder.goodsPrice.setText(simpleGoodsInfo.getPrice());
            goodsHolder.goodsUnit.setText("/" + simpleGoodsInfo.getUnit());
            // The sales text is built by BaseUtils from sell count, view count and unit.
            goodsHolder.saleCount.setText(BaseUtils.getSalesOrViewString(simpleGoodsInfo.getSell_count(), simpleGoodsInfo.getView_num(), simpleGoodsInfo.getUnit()));
            goodsHolder.shopName.setText(simpleGoodsInfo.getShop_name());
            goodsHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In select mode the chosen goods item is posted on the default EventBus and
                    // the hosting activity is finished; otherwise its detail page opens by id.
                    if (isSelect) {
                        EventBus.getDefault().post(new RongImSendGoodsEvent(simpleGoodsInfo));
                        _mActivity.finish();
                    } else {
                        GoodsDetailActivity.start(mContext, simpleGoodsInfo.getId());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mDataList.size();
        }

        /**
         * Holds the card layout's views, found once for each inflated item so binding does no
         * lookups.
         */
        private class ViewHolder extends RecyclerView.ViewHolder {
            ImageView goodsImg;
            TextView goodsName;
            TextView shopName;
            TextView goodsPrice;
            TextView goodsUnit;
            TextView saleCount;

            public ViewHolder(View view) {
                super(view);
                goodsImg = view.findViewById(R.id.item1_img);
                goodsName = view.findViewById(R.id.item1_title);
                shopName = view.findViewById(R.id.item1_store);
                saleCount = view.findViewById(R.id.product_sale_amount1);
                goodsPrice = view.findViewById(R.id.item1_price_integer);
                goodsUnit = view.findViewById(R.id.item1_unit);
            }

        }

    }

    /**
     * Follows the same addAll rule and click handling as DataAdapter, but with the horizontal item
     * layout and its own view ids, for the single-column list.
     */
    private class DataStyle2Adapter extends RecyclerView.Adapter {
        private List<SimpleGoodsInfo> mDataList = new ArrayList<>();
        private LayoutInflater mLayoutInflater;

        public DataStyle2Adapter(Context context) {
            mLayoutInflater = LayoutInflater.from(context);
        }

        private void addAll(List<SimpleGoodsInfo> data) {
            if (mPage == null || mPage.getCurrent_page() == 1) {
                mDataList.clear();
                notifyDataSetChanged();
            }

            if (mDataList.addAll(data)) {
                notifyDataSetChanged();
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View goodsView = mLayoutInflater.inflate(R.layout.sample_item_hor, parent, false);
            return new ViewHolder(goodsView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder goodsHolder = (ViewHolder) holder;
            final SimpleGoodsInfo simpleGoodsInfo = mDataList.get(RecyclerViewUtils.getAdapterPosition(mRecyclerView, holder));
            BaseUtils.glideGoodsImg(simpleGoodsInfo.getGoods_img(), goodsHolder.goodsImg);
            goodsHolder.goodsName.setText(simpleGoodsInfo.getGoods_name());
            goodsHolder.goodsPrice.setText(simpleGoodsInfo.getPrice());
            goodsHolder.goodsUnit.setText("/" + simpleGoodsInfo.getUnit());
            goodsHolder.saleCount.setText(BaseUtils.getSalesOrViewString(simpleGoodsInfo.getSell_count(), simpleGoodsInfo.getView_num(), simpleGoodsInfo.getUnit()));
            goodsHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isSelect) {
                        EventBus.getDefault().post(new RongImSendGoodsEvent(simpleGoodsInfo));
                        _mActivity.finish();
                    } else {
                        GoodsDetailActivity.start(mContext, simpleGoodsInfo.getId());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mDataList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView goodsImg;
            TextView goodsName;
            TextView shopName;
            TextView goodsPrice;
            TextView goodsUnit;
            TextView saleCount;

            public ViewHolder(View view) {
                super(view);
                goodsImg = view.findViewById(R.id.product_img);
                goodsName = view.findViewById(R.id.product_name);
                shopName = view.findViewById(R.id.shop_name_text);
                saleCount = view.findViewById(R.id.product_sale_amount);
                goodsPrice = view.findViewById(R.id.product_price_finally);
                goodsUnit = view.findViewById(R.id.goods_unit);
            }

        }

    }

}
