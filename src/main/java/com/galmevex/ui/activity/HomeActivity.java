/*
 * Builds a list of labelled icons, shows it in a grid and sends each tap to a screen or request
 * chosen by comparing the tapped item's string with the entry labels. The login entry exists only
 * for guests, so onRestart clears and rebuilds the list and notifies the grid adapter after a
 * login made elsewhere. initData separately fills two lists below the grid with recommended shops
 * and goods for the current city. The review entries first fetch the user's newest order of a
 * status and then open the evaluation screen in a mode picked by the same label.
 */
package com.galmevex.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.base.Page;
import com.galmevex.bean.goods.RecomGoodsInfo;
import com.galmevex.bean.goods.RecomShopGoods;
import com.galmevex.bean.order.Order;
import com.galmevex.bean.shop.ShopInfo;
import com.galmevex.chat.GoodsChatActivity;
import com.galmevex.enumerate.QiuGouType;
import com.galmevex.enumerate.ScoreType;
import com.galmevex.global.BaseApp;
import com.galmevex.model.IndexIcon;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.rongim.activity.ConversationListActivity;
import com.galmevex.ui.activity.feedback.MyFeedbackActivity;
import com.galmevex.ui.activity.goods.UnionGoodsListActivity;
import com.galmevex.ui.activity.jinxiaocun.CustomerListActivity;
import com.galmevex.ui.activity.jinxiaocun.JinXiaoCunActivity;
import com.galmevex.ui.activity.message.MessageListActivity;
import com.galmevex.ui.activity.mine.MineCollectionActivity;
import com.galmevex.ui.activity.mine.MineEvaluateActivity;
import com.galmevex.ui.activity.mine.PointsHistoryActivity;
import com.galmevex.ui.activity.mine.TopicManagementActivity;
import com.galmevex.ui.activity.mine.YongjinActivity;
import com.galmevex.ui.activity.mine.store.ModifyStoreStyleActivity;
import com.galmevex.ui.activity.mine.store.StoreCertifyActivity;
import com.galmevex.ui.activity.ncp.NongChanpinHqListActivity;
import com.galmevex.ui.activity.order.AddEvaluateActivity;
import com.galmevex.ui.activity.shop.ShopDetailActivity;
import com.galmevex.ui.activity.topic.QiuGouListActivity;
import com.galmevex.ui.adapter.HomeGroupAdapter;
import com.galmevex.ui.adapter.HomeRecomShopGoodsAdapter;
import com.galmevex.ui.adapter.HomeRecommendAdapter;
import com.galmevex.util.PrefereUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The home hub: a grid of entries, one for each part of the app.
 */
public class HomeActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Shared by the grid adapter and onItemClick, whose positions index this list; it must change
     * only together with a notifyDataSetChanged on that adapter, as onRestart does.
     */
    private final List<IndexIcon> mIcons = new ArrayList<>();

    public static void start(Context context) {
        context.startActivity(new Intent(context, HomeActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void initUI() {
        findViewById(R.id.head_left_text).setVisibility(View.GONE);
        // The entries are added before the adapter is created over mIcons, and their call order
        // becomes the grid order.
        addEntries();
        GridView grid = findViewById(R.id.home_grid);
        grid.setAdapter(new HomeGroupAdapter(this, mIcons));
        grid.setOnItemClickListener(this);
    }

    private void addEntries() {
        // Account
        if (!BaseApp.isLogin()) {
            // Only guests get this entry, so for a logged-in user every later position moves down
            // by one; dispatch compares strings, not positions, so it is unaffected.
            entry("登录", "/uploads/icon_account.png");
        }

        // Shop
        entry("我的店铺", "/uploads/icon_shop.png");

        // Orders and reviews
        entry("评价订单", "/uploads/icon_orders.png");
        // Several entries share one icon; only the label tells them apart when tapped.
        entry("追加评价", "/uploads/icon_orders.png");
        entry("查看评价", "/uploads/icon_orders.png");
        entry("我的评价", "/uploads/icon_orders.png");

        // Topics
        String topics = "/uploads/icon_topics.png";
        // The topic entries share one icon path held in a local.
        entry("求购专区", topics);
        entry("供应专区", topics);
        entry("我的话题", topics);
        entry("我的求购", topics);
        entry("我的供应", topics);
        entry("我的收藏", topics);

        // Inventory
        entry("进销存", "/uploads/icon_inventory.png");
        entry("客户", "/uploads/icon_inventory.png");

        // Mine
        entry("佣金", "/uploads/icon_mine.png");
        entry("店铺认证", "/uploads/icon_mine.png");
        entry("微店样式", "/uploads/icon_mine.png");

        // Chat
        entry("会话", "/uploads/icon_chat.png");
        entry("商品卡片", "/uploads/icon_chat.png");

        // Other lists
        String lists = "/uploads/icon_lists.png";
        entry("农产品行情", lists);
        entry("消息", lists);
        entry("我的反馈", lists);
        entry("积分记录", lists);
        entry("拼团", lists);
    }

    /**
     * Other lists: the recommended shops and categories below the grid.
     */
    @Override
    protected void initData() {
        // Only page one of the recommended shops for the city is requested, and nothing here asks
        // for later pages; the list is shown only on success.
        ApiClient.getShopApi().getRecommendShop(ApiClient.toMap(new String[][]{{"city_id", BaseApp.getCityId()}, {"page", "1"}}),
                new ApiCallback<Page<RecomShopGoods>>() {
                    @Override
                    public void onApiSuccess(Page<RecomShopGoods> data) {
                        ((ListView) findViewById(R.id.home_recom_shops)).setAdapter(new HomeRecomShopGoodsAdapter(HomeActivity.this, data.getData()));
                    }
                });
        // The recommended goods list gets its own adapter on success; the shop and goods requests
        // are independent and may finish in either order.
        ApiClient.getHomeApi().getRecommendGoods(ApiClient.toMap(new String[][]{{"city", BaseApp.getCityId()}}),
                new ApiCallback<List<RecomGoodsInfo>>() {
                    @Override
                    public void onApiSuccess(List<RecomGoodsInfo> data) {
                        ((ListView) findViewById(R.id.home_recommend)).setAdapter(new HomeRecommendAdapter(HomeActivity.this, data));
                    }
                });
    }

    /** Account: back on the hub, the entries are built again for the login of now ("登录" is for guests). */
    @Override
    protected void onRestart() {
        // Clearing before rebuilding keeps the entries from doubling; without it each return to
        // the hub would append a second full set.
        super.onRestart();
        mIcons.clear();
        addEntries();
        ((HomeGroupAdapter) ((GridView) findViewById(R.id.home_grid)).getAdapter()).notifyDataSetChanged();
    }

    /**
     * Appends in call order, which is the order the grid shows.
     */
    private void entry(String label, String icon) {
        mIcons.add(new IndexIcon(label, icon));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item's getIconStr value must equal a case label exactly; a value that matches no
        // case falls through the switch and does nothing.
        String label = mIcons.get(position).getIconStr();
        switch (label) {
            case "登录":
                LoginActivity.start(this);
                break;
            case "我的店铺":
                // Uses the shop id that LoginActivity stored in the preferences.
                ShopDetailActivity.start(this, PrefereUtils.getInstance().getMyShopId(), true);
                break;
            case "评价订单":
                openNewestOrder("2", label, "暂无待评价订单");
                break;
            // Both the append and view entries share status "3" and one empty-list toast;
            // openNewestOrder tells them apart by the label passed along.
            case "追加评价":
            case "查看评价":
                openNewestOrder("3", label, "暂无已评价订单");
                break;
            case "我的评价":
                MineEvaluateActivity.start(this);
                break;
            case "求购专区":
                QiuGouListActivity.Companion.start(this, QiuGouType.QIUGOU);
                break;
            case "供应专区":
                QiuGouListActivity.Companion.start(this, QiuGouType.GONGYING);
                break;
            case "我的话题":
                // Null passes no topic type, unlike the two entries below, which pass QIUGOU or
                // GONGYING.
                TopicManagementActivity.start(this, null);
                break;
            case "我的求购":
                TopicManagementActivity.start(this, QiuGouType.QIUGOU);
                break;
            case "我的供应":
                TopicManagementActivity.start(this, QiuGouType.GONGYING);
                break;
            case "我的收藏":
                MineCollectionActivity.start(this);
                break;
            case "进销存":
                JinXiaoCunActivity.start(this);
                break;
            case "客户":
                CustomerListActivity.start(this);
                break;
            case "佣金":
                YongjinActivity.start(this);
                break;
            case "店铺认证":
                StoreCertifyActivity.start(this);
                break;
            case "微店样式":
                // The shop is fetched first because the style screen is started with a ShopInfo;
                // that screen opens only when the request succeeds, after onItemClick has already
                // returned.
                ApiClient.getShopApi().getMyShop(getToken(), new ApiCallback<ShopInfo>() {
                    @Override
                    public void onApiSuccess(ShopInfo data) {
                        ModifyStoreStyleActivity.Companion.start(HomeActivity.this, data);
                    }
                });
                break;
            case "会话":
                ConversationListActivity.start(this);
                break;
            case "商品卡片":
                GoodsChatActivity.start(this);
                break;
            case "农产品行情":
                NongChanpinHqListActivity.start(this);
                break;
            case "消息":
                MessageListActivity.start(this);
                break;
            case "我的反馈":
                MyFeedbackActivity.start(this);
                break;
            case "积分记录":
                PointsHistoryActivity.start(this, ScoreType.POINT);
                break;
            case "拼团":
                UnionGoodsListActivity.start(this);
                break;
        }
    }

    /**
     * Orders and reviews: the user's newest order of the status, opened in the entry's mode (评价订单
     * writes, 追加评价 appends, 查看评价 views); none → the toast.
     */
    private void openNewestOrder(String status, final String label, final String none) {
        // Only page one is fetched and its first row is used, so which order counts as newest
        // depends on the order the server returns.
        ApiClient.getOrderApi().getOrderList(ApiClient.toMap(new String[][]{
                {"token", getToken()}, {"status", status}, {"is_shop", "0"}, {"page", "1"}}), new ApiCallback<Page<Order>>() {
            @Override
            public void onApiSuccess(Page<Order> data) {
                // An empty page shows the caller's toast and opens nothing.
                if (data.getData().isEmpty()) {
                    showToastInfo(none);
                    return;
                }
                Order order = data.getData().get(0);
                // The label picks the start variant: 评价订单 uses start without a flag, 追加评价 uses
                // start with true, and 查看评价 falls to the default, which uses the separate starter
                // method with true.
                switch (label) {
                    case "评价订单":
                        AddEvaluateActivity.start(HomeActivity.this, order);
                        break;
                    case "追加评价":
                        AddEvaluateActivity.start(HomeActivity.this, order, true);
                        break;
                    default:
                        AddEvaluateActivity.starter(HomeActivity.this, order, true);
                        break;
                }
            }
        });
    }
}
