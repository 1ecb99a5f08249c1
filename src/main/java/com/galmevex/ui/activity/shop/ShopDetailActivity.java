/*
 * Shows one shop: a picture banner, level icon, call button, collect toggle and four tabbed
 * fragments under a collapsing app bar. start puts the shop id, and optionally an is_my flag, in
 * the intent; initUI reads them and wires the views, and initData then fetches the shop info using
 * that id. On success, setViewPage builds the fragments and tabs, and showShopInfo fills the
 * header. mShopInfo is the state they share: the call and collect taps do nothing until it is
 * loaded, and changeCollectState flips its collect flag only after the server reports success.
 */
package com.galmevex.ui.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.jaeger.library.StatusBarUtil;
import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.base.Result;
import com.galmevex.bean.shop.ShopInfo;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.customctrls.popupwindow.RightPopupWindows;
import com.galmevex.global.BaseApp;
import com.galmevex.listenter.AppBarStateChangeListener;
import com.galmevex.listenter.OnRightPopListener;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.activity.LoginActivity;
import com.galmevex.ui.activity.goods.StoreSearchActivity;
import com.galmevex.ui.activity.topic.MyUtils;
import com.galmevex.ui.fragment.shop.FragmentDianpuShouye;
import com.galmevex.ui.fragment.shop.FragmentQuanBuShangPin;
import com.galmevex.ui.fragment.shop.FragmentXinPinShangJia;
import com.galmevex.ui.fragment.shop.FragmentYiJianFenXiang;
import com.galmevex.ui.holderview.HolderView;
import com.galmevex.util.BaseUtils;
import com.galmevex.util.PopUtil;

import java.util.Arrays;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ShopDetailActivity extends BaseActivity implements OnRightPopListener {

    private CoordinatorLayout vip_store_activity;
    private CommonTitleBar vip_common_title_bar;
    private Toolbar toolbar;
    private ViewPager viewpager;
    private TabLayout tabLayout;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private AppBarLayout app_bar_layout;

    private FragmentDianpuShouye mFragmentDianpuShouye;
    private FragmentQuanBuShangPin mFragmentQuanBuShangPin;
    private FragmentXinPinShangJia mFragmentXinPinShangJia;
    private FragmentYiJianFenXiang mFragmentYiJianFenXiang;

    private RightPopupWindows rightpopuwindows;
    /**
     * Four title resources; their count is the adapter's page count, so it must match the four
     * cases in getItem and the four tab icons set in setViewPage.
     */
    private int[] mTitles = {R.string.tab_1, R.string.tab_2, R.string.tab_3, R.string.tab_4};

    /**
     * Stays 0 when the intent has no shop_id extra.
     */
    private int mShopId;

    /**
     * Null until the shop info request succeeds; the click handlers check it before use.
     */
    private ShopInfo mShopInfo;
    private ConvenientBanner mConvenientBanner;

    @Bind(R.id.img_shop_vip)
    ImageView mShopVipIcon;
    @Bind(R.id.tv_shop_call)
    TextView mTvShopCall;
    @Bind(R.id.collection_store_img)
    ImageView mCollectedIv;
    @Bind(R.id.tv_shop_name)
    TextView mTvShopName;
    @Bind(R.id.collection_store_text)
    TextView mCollectedTv;

    /**
     * Passed to every fragment; false unless the three-argument start was used.
     */
    private boolean mIsMyShop;

    /**
     * Leaves out is_my, so initUI falls back to false for it.
     */
    public static void start(Context context, int shopId) {
        Intent intent = new Intent(context, ShopDetailActivity.class);
        intent.putExtra("shop_id", shopId);
        context.startActivity(intent);
    }

    public static void start(Context context, int shopId, boolean myShop) {
        Intent intent = new Intent(context, ShopDetailActivity.class);
        intent.putExtra("shop_id", shopId);
        intent.putExtra("is_my", myShop);
        context.startActivity(intent);
    }

    /**
     * Makes the status bar translucent over the toolbar image; the collapsed app bar state later
     * switches back to the base class's status bar.
     */
    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, toolbar);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_detail;
    }

    @Override
    protected void initUI() {
        // A missing extra yields 0 for the id and false for the flag.
        mShopId = getIntent().getIntExtra("shop_id", 0);
        mIsMyShop = getIntent().getBooleanExtra("is_my", false);

        initView();
    }

    /**
     * Called by the all-goods fragment, which setViewPage registers as the only caller. Each call
     * builds a new popup anchored at the right of the root layout; setWindowAlpa(true) on show is
     * paired with setWindowAlpa(false) in the dismiss listener.
     */
    @Override
    public void showRightPop() {
        rightpopuwindows = new RightPopupWindows(this, mOnNextClickListener);
        rightpopuwindows.showAtLocation(vip_store_activity, Gravity.RIGHT, 0, 0);
        rightpopuwindows.setWindowAlpa(true);
        rightpopuwindows.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                rightpopuwindows.setWindowAlpa(false);
            }
        });
    }

    /**
     * Forwards the brand and category chosen in the popup to the all-goods fragment; that fragment
     * already exists because only it can open the popup.
     */
    private RightPopupWindows.OnNextClickListener mOnNextClickListener = new RightPopupWindows.OnNextClickListener() {
        @Override
        public void onGetBrandId(String brand_id, String categoryId) {
            mFragmentQuanBuShangPin.onSelectBrandId(brand_id, categoryId);
        }
    };

    @Override
    protected void initData() {
        // Guests send an empty token; the shop id is sent as text.
        ApiClient.getShopApi().getShopInfo(ApiClient.toMap(new String[][]{
                {"token", BaseApp.isLogin() ? getToken() : ""},
                {"shop_id", "" + mShopId}
        }), new ApiCallback<ShopInfo>() {
            @Override
            public void onApiSuccess(ShopInfo data) {
                // Stored first because setViewPage returns early on null and showShopInfo reads it
                // directly.
                mShopInfo = data;
                setViewPage();

                showShopInfo();
            }
        });
    }

    /**
     * Needs mShopInfo to be loaded. The banner is filled only when there is at least one picture.
     */
    private void showShopInfo() {
        if (!TextUtils.isEmpty(mShopInfo.getPic())) {
            // The pic field holds comma-separated URLs, e.g. "a.jpg,b.jpg" gives two banner pages.
            final String[] picUrls = mShopInfo.getPic().split(",");

            mConvenientBanner.setPages(new CBViewHolderCreator() {
                @Override
                public Object createHolder() {
                    return new HolderView();
                }
            }, Arrays.asList(picUrls))
                    //设置两个点图片作为翻页指示器
                    .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                    //设置指示器的方向
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);

            mConvenientBanner.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Tapping a page opens the image browser at that page's index with the whole
                    // list.
                    MyUtils.imageBrower(ShopDetailActivity.this, position, Arrays.asList(picUrls));
                }
            }).startTurning(3000);
        }

        mTvShopName.setText(mShopInfo.getShop_name());
        mTvShopName.setVisibility(View.GONE);
        // The level icon is loaded when a URL is present; otherwise its view is hidden.
        if (!TextUtils.isEmpty(mShopInfo.getLevel_icon()))
            BaseUtils.glide(mShopInfo.getLevel_icon(), mShopVipIcon);
        else
            mShopVipIcon.setVisibility(View.GONE);

        // The call button shows only when is_pay is non-zero.
        if (mShopInfo.getIs_pay() == 0)
            mTvShopCall.setVisibility(View.GONE);
        else
            mTvShopCall.setVisibility(View.VISIBLE);
        showCollectState();
    }

    /**
     * Finds the views and wires the title bar and app bar listeners; it runs from initUI, before
     * any data has arrived.
     */
    private void initView() {
        vip_store_activity = findViewById(R.id.vip_store_activity);
        mConvenientBanner = findViewById(R.id.header_bg_img);
        // The banner's height is set from the shared banner ratio, so it scales with the screen
        // width.
        BaseUtils.setViewHeightRadio(this, mConvenientBanner, BaseUtils.getBannerRadio());

        toolbar = findViewById(R.id.vip_toolbar);
        viewpager = findViewById(R.id.view_pager);
        tabLayout = findViewById(R.id.tab_layout);
        collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar_layout);
        app_bar_layout = findViewById(R.id.app_bar_layout);

        vip_common_title_bar = findViewById(R.id.vip_common_title_bar);
        // The left title text ends the screen the same way the back key does.
        vip_common_title_bar.setSearchLeftTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTaskActivityFinish();
            }
        });
        // Tapping the search text opens the store search for this shop with category 0, the same
        // call the category screen's header makes.
        vip_common_title_bar.setContentTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StoreSearchActivity.start(ShopDetailActivity.this, mShopId, 0);
            }
        });
        vip_common_title_bar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopUtil.showPopupMsg(ShopDetailActivity.this, v);
            }
        });
        vip_common_title_bar.setContentTextHint("请输入店铺商品名称");
        vip_common_title_bar.getSearch_text_search().setBackgroundResource(R.drawable.black10_translution_corners3_bg);

        setSupportActionBar(toolbar);

        collapsingToolbarLayout.setTitle("CollapsingToolbarLayout");
        collapsingToolbarLayout.setExpandedTitleColor(Color.WHITE);
        //设置收缩后Toolbar上字体的颜色
        collapsingToolbarLayout.setCollapsedTitleTextColor(Color.GREEN);
        vip_common_title_bar.setRightImage(R.drawable.ico_edit_point);
        /**
         * 添加滑动监听
         */
        app_bar_layout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    //展开状态
                    vip_common_title_bar.setRootViewBackgroundColor(getResources().getColor(R.color.transparent));
                    StatusBarUtil.setTranslucentForImageView(ShopDetailActivity.this, toolbar);


                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    vip_common_title_bar.setRootViewBackgroundColor(getResources().getColor(R.color.white_color));

                    // Calls the base class's status bar setup, because this class's own override
                    // would re-apply the translucency.
                    ShopDetailActivity.super.setStatusBar();
                } else {
                    //中间状态
                    vip_common_title_bar.setRootViewBackgroundColor(getResources().getColor(R.color.transparent));
                    StatusBarUtil.setTranslucentForImageView(ShopDetailActivity.this, toolbar);
                }
            }
        });

    }

    /**
     * Builds the fragments before the adapter, because getItem returns these fields and would
     * return null without them.
     */
    private void setViewPage() {
        if (mShopInfo == null) return;

        mFragmentDianpuShouye = FragmentDianpuShouye.newInstance(mShopId, true, mIsMyShop, mShopInfo);
        mFragmentQuanBuShangPin = FragmentQuanBuShangPin.newInstance(mShopId, false, mIsMyShop, mShopInfo);
        mFragmentXinPinShangJia = FragmentXinPinShangJia.newInstance(mShopId, mIsMyShop, mShopInfo);
        mFragmentYiJianFenXiang = FragmentYiJianFenXiang.newInstance(mShopId, mIsMyShop, mShopInfo);

        // Only the all-goods fragment is given this activity as its popup listener.
        mFragmentQuanBuShangPin.setOnRightListener(this);

        viewpager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));
        // setupWithViewPager creates one tab per adapter page, so getTabAt(0) to getTabAt(3) exist
        // only after this call and only while there are four titles.
        tabLayout.setupWithViewPager(viewpager);
        tabLayout.getTabAt(0).setIcon(R.drawable.shop_tab_home_selector);
        tabLayout.getTabAt(1).setIcon(R.drawable.shop_tab_goods_selector);
        tabLayout.getTabAt(2).setIcon(R.drawable.shop_tab_new_selector);
        tabLayout.getTabAt(3).setIcon(R.drawable.shop_tab_share_selector);
    }

    /**
     * Reached through the binder's debounced listeners for the four ids.
     */
    @OnClick({R.id.goods_classify, R.id.store_description, R.id.collection_store_layout, R.id.tv_shop_call})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.goods_classify:
                ShopGoodsCategoryActivity.start(this, mShopId);
                break;
            case R.id.store_description:
                ShopIntroActivity.start(this, mShopId);
                break;
            case R.id.collection_store_layout:
                // Collecting needs a token, so guests are sent to login instead. The state to
                // toggle comes with the shop info, so a tap before it has loaded is ignored.
                if (!BaseApp.isLogin()) {
                    LoginActivity.start(this);
                } else if (mShopInfo != null)
                    changeCollectState();
                break;
            case R.id.tv_shop_call:
                // The call dialog needs the shop's mobile number, so a tap before the info has
                // loaded does nothing.
                if (mShopInfo == null) return;
                BaseUtils.showCallDialog(this, mShopInfo.getMobile());
                break;
        }
    }

    /**
     * Sends a collect request for this shop with the user's token. On an OK result the local flag
     * flips, e.g. 0 becomes 1 and the highlighted icon with the cancel label is shown; the server
     * message is toasted either way. A network failure shows an error toast and leaves the flag
     * unchanged.
     */
    private void changeCollectState() {
        ApiClient.getShopApi().collect(getToken(), mShopId, new Callback<Result<Void>>() {
            @Override
            public void success(Result<Void> result, Response response) {
                if (result.isOk()) {
                    mShopInfo.setIs_collect(mShopInfo.getIs_collect() == 0 ? 1 : 0);
                    showCollectState();
                }
                showToastSuccess(result.getMessage());
            }

            @Override
            public void failure(RetrofitError error) {
                showToastError("网络连接失败");
            }
        });
    }

    /**
     * Only is_collect == 1 counts as collected; any other value shows the normal icon and the
     * collect label.
     */
    private void showCollectState() {
        mCollectedIv.setImageResource(mShopInfo.getIs_collect() == 1 ? R.drawable.ico_shoucang_hl_goods_detail : R.drawable.ico_shoucang_normal_goods_detail);
        mCollectedTv.setText(mShopInfo.getIs_collect() == 1 ? "取消收藏" : "收藏店铺");
    }

    /**
     * The back key goes through the same finish path as the left title text; returning true stops
     * the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onTaskActivityFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns the four fragments built in setViewPage, so it must only be set after they exist.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            //根据position返回对应位置的fragment对象。
            switch (position) {
                case 0:
                    return mFragmentDianpuShouye;
                case 1:
                    return mFragmentQuanBuShangPin;
                case 2:
                    return mFragmentXinPinShangJia;
                case 3:
                    return mFragmentYiJianFenXiang;
            }
            // getCount keeps positions in 0..3, so this is reached only if the titles and cases
            // fall out of step.
            throw new IllegalStateException("No fragment at position " + position);
        }

        @Override
        public int getCount() {
            //返回tab标签数目
            return mTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            //返回appbar标签的内容
            return getString(mTitles[position]);
        }

    }

}
