/*
 * Loads a group-buy goods by the id extra, showing progress and then either the content or the
 * server's error message. showGoods fills the text views and builds one radio button per spec with
 * ids 1 to n, so a checked id maps back to spec index id−1. It also gives the joined users to a
 * list adapter and, in sublists of two, to a flipping marquee. The two pay buttons call order with
 * a pay type; order needs a checked spec and the loaded goods, then builds a single one-piece
 * SpecPriceModel, wraps it with the shipping fee and starts the order confirmation.
 */
package com.galmevex.ui.activity.goods;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.base.Result;
import com.galmevex.bean.goods.GoodsSpecInfo;
import com.galmevex.bean.goods.SpecPriceModel;
import com.galmevex.bean.goods.SpecPriceModelList;
import com.galmevex.bean.goods.UnionGoods;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.enumerate.UnionPayType;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.activity.order.OrderConfirmActivity;
import com.galmevex.ui.adapter.goods.UnionUserListAdapter;
import com.galmevex.ui.adapter.goods.UnionUserMF;
import com.galmevex.util.BaseUtils;
import com.gongwen.marqueen.MarqueeView;

import java.util.ArrayList;
import java.util.List;

/**
 * A group-buy goods: picture, prices, specs to choose from, and the users who joined (flipping two
 * at a time, and as a list); 全额订购 / 付预订金 confirm an order of one piece of the chosen spec.
 */
public class UnionGoodsDetailActivity extends BaseActivity {

    /**
     * Null until showGoods runs on a successful reply; order reads the specs and goods fields from
     * it.
     */
    private UnionGoods mUnionGoods;
    private RadioGroup mSpecGroup;

    public static void start(Context context, int id, int goodsId) {
        context.startActivity(new Intent(context, UnionGoodsDetailActivity.class).putExtra("id", id));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.union_goods_detail_activity;
    }

    @Override
    protected void initUI() {
        ((CommonTitleBar) findViewById(R.id.title)).setLeftTextClickListener(this);
        mSpecGroup = findViewById(R.id.spec_group);
        findViewById(R.id.full_pay_btn).setOnClickListener(this);
        findViewById(R.id.pre_pay_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.full_pay_btn:
                order(UnionPayType.ALL);
                break;
            case R.id.pre_pay_btn:
                order(UnionPayType.PRE);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    protected void initData() {
        showProgress();
        ApiClient.getUnionApi().getGoodsInfo(ApiClient.toMap(new String[][]{
                {"token", getToken()},
                {"id", getIntent().getIntExtra("id", 0) + ""}
        }), new ApiCallback<UnionGoods>() {
            @Override
            public void onApiSuccess(UnionGoods data) {
                showContent();
                showGoods(data);
            }

            @Override
            public void onApiError(Result result) {
                showErrorView(result.getMessage());
            }
        });
    }

    private void showGoods(UnionGoods goods) {
        mUnionGoods = goods;
        BaseUtils.glideGoodsImg(goods.getGoods_pic(), (ImageView) findViewById(R.id.goods_img));
        ((TextView) findViewById(R.id.goods_name)).setText(goods.getGoods_name());
        ((TextView) findViewById(R.id.goods_price)).setText("￥" + goods.getPrice() + "   市场价：￥" + goods.getMarket_price());
        ((TextView) findViewById(R.id.goods_info)).setText(String.format("店铺：%s\n%s人已团购  已预定%s件  运费：￥%s",
                goods.getShop_name(), goods.getOrder_num(), goods.getSign_num(), goods.getShipping_fee()));

        List<GoodsSpecInfo> specs = goods.getSpec_info();
        for (int i = 0; i < specs.size(); i++) {
            GoodsSpecInfo spec = specs.get(i);
            RadioButton button = new RadioButton(this);
            // Spec i gets id i+1 because order treats any checked id below 1 as no choice, and
            // RadioGroup reports -1 when nothing is checked.
            button.setId(i + 1);
            button.setText(BaseUtils.getGoodsSpecValue(spec.getSpec1_value(), spec.getSpec2_value())
                    + "  团购价￥" + spec.getUnion_price() + "  预订金￥" + spec.getUnion_presell());
            mSpecGroup.addView(button);
        }
        if (!specs.isEmpty()) {
            // Pre-selects the first spec (id 1); with no specs nothing is checked, and order shows
            // the toast instead.
            mSpecGroup.check(1);
        }

        List<UnionGoods.UnionUser> users = goods.getUsers();
        ((ListView) findViewById(R.id.union_user_list)).setAdapter(
                new UnionUserListAdapter(this, users, R.layout.union_user_list_item));
        // The marquee shows the users two at a time.
        List<List<UnionGoods.UnionUser>> pairs = new ArrayList<>();
        // Example: five users give sublists [0,1], [2,3] and [4]; Math.min keeps the last end
        // index in range.
        for (int i = 0; i < users.size(); i += 2) {
            // Each sublist is a view over users, not a copy.
            pairs.add(users.subList(i, Math.min(i + 2, users.size())));
        }
        // With no users the marquee gets no factory and is not started.
        if (!pairs.isEmpty()) {
            MarqueeView marqueeView = findViewById(R.id.union_marquee);
            UnionUserMF factory = new UnionUserMF(this);
            factory.setData(pairs);
            marqueeView.setMarqueeFactory(factory);
            marqueeView.startFlipping();
        }
    }

    private void order(UnionPayType payType) {
        // -1 (nothing checked) and any id below 1 mean no spec, so ordering stops here.
        if (mSpecGroup.getCheckedRadioButtonId() < 1) {
            showToastInfo("暂无可选规格");
            return;
        }
        // Example: the third button has id 3 and maps to spec index 2.
        GoodsSpecInfo spec = mUnionGoods.getSpec_info().get(mSpecGroup.getCheckedRadioButtonId() - 1);
        SpecPriceModel model = new SpecPriceModel();
        model.setSpecprice_id(spec.getId() + "");
        // The quantity is always one piece, passed as a string.
        model.setNum("1");
        model.setGoods_id(mUnionGoods.getGoods_id());
        model.setGoods_name(mUnionGoods.getGoods_name());
        model.setGoods_img(mUnionGoods.getGoods_pic());
        model.setSpec_value1(spec.getSpec1_value());
        model.setSpec_value2(spec.getSpec2_value());
        model.setSpec_price(spec.getPrice());
        model.setUnion_price(spec.getUnion_price());
        model.setUnion_presell(spec.getUnion_presell());
        List<SpecPriceModel> models = new ArrayList<>();
        models.add(model);
        // Wraps the single model and the goods' shipping fee; OrderConfirmActivity also receives
        // the goods and the chosen pay type.
        SpecPriceModelList modelList = new SpecPriceModelList(null, models);
        modelList.setShippingFee(mUnionGoods.getShipping_fee());
        OrderConfirmActivity.start(this, mUnionGoods, modelList, payType);
    }
}
