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
        if (!BaseApp.isLogin()) {
            entry("登录", "/uploads/icon_account.png", () -> LoginActivity.start(this));
        }

        // Shop
        entry("我的店铺", "/uploads/icon_shop.png", () -> ShopDetailActivity.start(this,
                PrefereUtils.getInstance().getMyShopId(), true));

        // Orders and reviews
        entry("评价订单", "/uploads/icon_orders.png", () -> ApiClient.getOrderApi().getOrderList(ApiClient.toMap(new String[][]{
                {"token", getToken()}, {"status", "2"}, {"is_shop", "0"}, {"page", "1"}}), new ApiCallback<Page<Order>>() {
            @Override
            public void onApiSuccess(Page<Order> data) {
                if (data.getData().isEmpty()) {
                    showToastInfo("暂无待评价订单");
                } else {
                    AddEvaluateActivity.start(HomeActivity.this, data.getData().get(0));
                }
            }
        }));
        entry("我的评价", "/uploads/icon_orders.png", () -> MineEvaluateActivity.start(this));

        // Topics
        entry("求购专区", "/uploads/icon_topics.png", () -> QiuGouListActivity.Companion.start(this, QiuGouType.QIUGOU));
        entry("供应专区", "/uploads/icon_topics.png", () -> QiuGouListActivity.Companion.start(this, QiuGouType.GONGYING));
        entry("我的话题", "/uploads/icon_topics.png", () -> TopicManagementActivity.start(this, null));
        entry("我的求购", "/uploads/icon_topics.png", () -> TopicManagementActivity.start(this, QiuGouType.QIUGOU));
        entry("我的供应", "/uploads/icon_topics.png", () -> TopicManagementActivity.start(this, QiuGouType.GONGYING));
        entry("我的收藏", "/uploads/icon_topics.png", () -> MineCollectionActivity.start(this));

        // Inventory
        entry("进销存", "/uploads/icon_inventory.png", () -> JinXiaoCunActivity.start(this));
        entry("客户", "/uploads/icon_inventory.png", () -> CustomerListActivity.start(this));

        // Mine
        entry("佣金", "/uploads/icon_mine.png", () -> YongjinActivity.start(this));
        entry("店铺认证", "/uploads/icon_mine.png", () -> StoreCertifyActivity.start(this));
        entry("微店样式", "/uploads/icon_mine.png", () -> ApiClient.getShopApi().getMyShop(getToken(),
                new ApiCallback<ShopInfo>() {
                    @Override
                    public void onApiSuccess(ShopInfo data) {
                        ModifyStoreStyleActivity.Companion.start(HomeActivity.this, data);
                    }
                }));

        // Chat
        entry("会话", "/uploads/icon_chat.png", () -> ConversationListActivity.start(this));
        entry("商品卡片", "/uploads/icon_chat.png", () -> GoodsChatActivity.start(this));

        // Other lists
        String lists = "/uploads/icon_lists.png";
        entry("农产品行情", lists, () -> NongChanpinHqListActivity.start(this));
        entry("消息", lists, () -> MessageListActivity.start(this));
        entry("我的反馈", lists, () -> MyFeedbackActivity.start(this));
        entry("积分记录", lists, () -> PointsHistoryActivity.start(this, ScoreType.POINT));
        entry("拼团", lists, () -> UnionGoodsListActivity.start(this));
    }

    /**
     * Other lists: the recommended shops and categories below the grid.
     */
    @Override
    protected void initData() {
        ApiClient.getShopApi().getRecommendShop(ApiClient.toMap(new String[][]{{"city_id", BaseApp.getCityId()}, {"page", "1"}}),
                new ApiCallback<Page<RecomShopGoods>>() {
                    @Override
                    public void onApiSuccess(Page<RecomShopGoods> data) {
                        ((ListView) findViewById(R.id.home_recom_shops)).setAdapter(new HomeRecomShopGoodsAdapter(HomeActivity.this, data.getData()));
                    }
                });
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
        super.onRestart();
        mIcons.clear();
        mActions.clear();
        addEntries();
        ((HomeGroupAdapter) ((GridView) findViewById(R.id.home_grid)).getAdapter()).notifyDataSetChanged();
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
