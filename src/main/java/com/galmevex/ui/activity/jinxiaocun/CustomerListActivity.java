/*
 * Shows the customer list in a RecyclerView whose quick adapter asks for more rows as the user
 * nears the end. currentPage is the page to fetch. onLoadMoreRequested raises it and calls
 * initData, which replaces the rows for page 1 and appends them for later pages. A failed
 * load-more lowers currentPage again.
 */
package com.galmevex.ui.activity.jinxiaocun;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.global.BaseApp;
import com.galmevex.retrofit.BaseObjObserver;
import com.galmevex.retrofit.RetrofitClient;
import com.galmevex.retrofit.RxUtils;
import com.galmevex.ui.activity.jinxiaocun.bean.CustomerListBean;
import com.galmevex.ui.adapter.CustomerListAdapter;

/**
 * 客户: every customer, paged as the list reaches its end; a row swiped open deletes it.
 */
public class CustomerListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * The page the next initData call fetches. Starts at 1.
     */
    private int currentPage = 1;
    private CustomerListAdapter mAdapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, CustomerListActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_list;
    }

    @Override
    protected void initUI() {
        ((CommonTitleBar) findViewById(R.id.vip_common_title_bar)).setLeftTextClickListener(this);
        RecyclerView recyclerView = findViewById(R.id.id_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CustomerListAdapter(R.layout.item_customer_list);
        // Binds this activity as the load-more listener for this RecyclerView, so
        // onLoadMoreRequested runs when the end is reached.
        mAdapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        RetrofitClient.getInstance().createApi().getCustomerList(BaseApp.getToken(), "", "", currentPage)
                .compose(RxUtils.<CustomerListBean>io_main())
                .subscribe(new BaseObjObserver<CustomerListBean>(this, null, mAdapter) {
                    @Override
                    protected void onHandleSuccess(CustomerListBean bean) {
                        // Page 1 replaces all rows, so a fresh load does not stack on old ones.
                        // Later pages append.
                        if (currentPage == 1) {
                            mAdapter.setNewData(bean.getData());
                        } else {
                            mAdapter.addData(bean.getData());
                        }
                        // Uses the server's page numbers: current 2 of last 2 ends load-more,
                        // while current 1 of 2 leaves it able to fire again.
                        if (bean.getCurrent_page() >= bean.getLast_page()) {
                            mAdapter.loadMoreEnd();
                        } else {
                            mAdapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed load-more takes the page back, so the retry asks for it again.
                        if (currentPage > 1) {
                            currentPage--;
                        }
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request so that initData fetches the next page, e.g. 1 becomes 2. If
        // that request fails, onError takes it back to 1.
        currentPage++;
        initData();
    }
}
