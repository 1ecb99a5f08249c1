/*
 * Lets the user pick stock goods for a sales bill. loadPage fetches one page of the stock list and
 * appends its rows to the list the adapter shares. Reaching the end of the list asks for the page
 * after currentPage. The adapter is built with this activity and the tier from the intent, and
 * setTotalPrice writes the footer total. On confirm, each ticked row becomes a ChoiceGoodsBean
 * with its id, name, quantity, the tier and its three prices, and the whole list goes back as the
 * result.
 */
package com.galmevex.ui.activity.jinxiaocun;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.customctrls.homepulltorefresh.HomeLoadMoreListView;
import com.galmevex.global.BaseApp;
import com.galmevex.retrofit.BaseObjObserver;
import com.galmevex.retrofit.RetrofitClient;
import com.galmevex.retrofit.RxUtils;
import com.galmevex.ui.activity.jinxiaocun.bean.ChoiceGoodsBean;
import com.galmevex.ui.activity.jinxiaocun.bean.StockListBean;
import com.galmevex.ui.adapter.FixChoiceGoodsAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择商品: the stock goods, paged as the list reaches its end; ticked rows with their quantities go
 * back to LibraryActivity as ChoiceGoodsBean ("goods") for the tier it gave ("type").
 */
public class ChoiceGoodsActivity extends BaseActivity {

    /**
     * Tier from the caller's "type" extra, 0 when the extra is absent. It is given to the adapter
     * and copied onto every returned bean.
     */
    private int type;
    /**
     * Holds the last page the server reported, not the page that was asked for. Load-more asks for
     * the page after it.
     */
    private int currentPage = 1;
    private HomeLoadMoreListView listView;
    /**
     * Grows with each loaded page and is never cleared here. Both the adapter and the confirm step
     * read it.
     */
    private final List<StockListBean.DataBean> list = new ArrayList<>();
    private FixChoiceGoodsAdapter adapter;
    private TextView tvTotalPrice;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choice_goods;
    }

    @Override
    protected void initUI() {
        type = getIntent().getIntExtra("type", 0);
        ((CommonTitleBar) findViewById(R.id.vip_common_title_bar)).setLeftTextClickListener(this);
        tvTotalPrice = findViewById(R.id.tv_total_price);
        adapter = new FixChoiceGoodsAdapter(this, list, type);
        listView = findViewById(R.id.lv_choice_goods);
        listView.setAdapter(adapter);
        listView.setLoadMoreListener(new HomeLoadMoreListView.HomeLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadPage(currentPage + 1);
            }
        });
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        // Shows 0.00 before any goods are ticked.
        setTotalPrice(0);
    }

    @Override
    protected void initData() {
        loadPage(1);
    }

    private void loadPage(final int page) {
        RetrofitClient.getInstance().createApi().stockList(BaseApp.getToken(), "", "add_time", "desc", page)
                .compose(RxUtils.<StockListBean>io_main())
                .subscribe(new BaseObjObserver<StockListBean>(this, "加载中") {
                    @Override
                    protected void onHandleSuccess(StockListBean bean) {
                        // Set only from a successful reply. A failed request leaves currentPage
                        // unchanged, so the next load-more asks for the same page again.
                        currentPage = bean.getCurrent_page();
                        list.addAll(bean.getData());
                        adapter.notifyDataSetChanged();
                        // On the last page the list stops offering load-more, e.g. current 3 of
                        // last 3. Otherwise loadComplete ends the loading state so the next
                        // end-of-list can load again.
                        if (currentPage >= bean.getLast_page()) {
                            listView.hasNoMoreDatas();
                        } else {
                            listView.loadComplete();
                        }
                    }
                });
    }

    public void setTotalPrice(double totalPrice) {
        // Formats with two decimals, e.g. 12.5 becomes "12.50".
        tvTotalPrice.setText("合计：¥ " + String.format("%.2f", totalPrice));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_confirm) {
            // Rows are gathered in list order. If nothing is ticked, an empty list still goes back
            // with RESULT_OK.
            ArrayList<ChoiceGoodsBean> picked = new ArrayList<>();
            for (StockListBean.DataBean data : list) {
                if (data.isIs_select()) {
                    ChoiceGoodsBean bean = new ChoiceGoodsBean();
                    bean.id = data.getId();
                    bean.name = data.getGoods_name();
                    bean.goods_num = data.getGoods_num();
                    bean.type = type;
                    // Each price string must parse as a number, e.g. "12.50" gives 12.5.
                    // Double.parseDouble throws on null or non-numeric text.
                    bean.price1 = Double.parseDouble(data.getPrice_1());
                    bean.price2 = Double.parseDouble(data.getPrice_2());
                    bean.price3 = Double.parseDouble(data.getPrice_3());
                    picked.add(bean);
                }
            }
            // "goods" is the key that LibraryActivity.onActivityResult reads back.
            setResult(RESULT_OK, new Intent().putExtra("goods", picked));
            finish();
        }
    }
}
