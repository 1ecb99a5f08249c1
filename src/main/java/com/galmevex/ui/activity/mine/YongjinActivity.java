/*
 * Shows the user's commission balance and a list of users with their balances, with
 * pull-to-refresh. It links to the order detail, wallet settings, withdrawal and recommendation
 * screens. initUI wires the listeners and an adapter over recommendUsers. initData runs on pull
 * and on restart and sends two independent requests: one fills the balance text and one replaces
 * the user list in place.
 */
package com.galmevex.ui.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.YongjinUser;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.customctrls.NoScrollListView;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.activity.wallet.WalletSettingActivity;
import com.galmevex.ui.activity.wallet.WalletWithDrawActivity;
import com.galmevex.ui.adapter.RecyclerViewAbout.CommonListviewAdapter;
import com.galmevex.ui.adapter.RecyclerViewAbout.ViewHolder;
import com.galmevex.util.BaseUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class YongjinActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.title)
    CommonTitleBar mTitleBar;
    @Bind(com.ralmelor.R.id.ptr_frame_layout)
    PtrClassicFrameLayout mPtrClassicFrameLayout;
    @Bind(R.id.myRecommendText)
    TextView myRecommendText;
    @Bind(R.id.listRecommendUsers)
    NoScrollListView listRecommendUsers;
    @Bind(R.id.balance_text)
    TextView mBalanceText;
    @Bind(R.id.yesterday_profit_text)
    TextView mYesterdayProfit;
    @Bind(R.id.all_profit_text)
    TextView mAllProfitText;
    /**
     * Backing list for the adapter. initData clears and refills this same instance, so the
     * adapter, which received it once, sees the new rows.
     */
    private ArrayList<YongjinUser> recommendUsers = new ArrayList<>();

    private CommonListviewAdapter adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, YongjinActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.yongjin_activity;
    }

    @Override
    protected void initUI() {
        mTitleBar.setLeftTextClickListener(this);
        // Both this right-hand action and msg_layout open YongjinOrderActivity.
        mTitleBar.setRefreshClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YongjinOrderActivity.start(YongjinActivity.this);
            }
        });

        findViewById(R.id.msg_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YongjinOrderActivity.start(YongjinActivity.this);
            }
        });

        mPtrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                initData();
            }
        });

        // The adapter is assigned inside the call so that initData can notify it later.
        listRecommendUsers.setAdapter(adapter = new CommonListviewAdapter<YongjinUser>(this, recommendUsers, R.layout.yongjin_user_item) {
            @Override
            public void convert(ViewHolder holder, YongjinUser yongjinUser, int position) {
                // Number and balance are turned into text, with the yuan sign before the balance.
                // For example, no 3 and balance 12.5 show "3" and "￥12.5".
                holder.setText(R.id.num_text, yongjinUser.getNo() + "")
                        .setText(R.id.name, yongjinUser.getUser_nickname())
                        .setText(R.id.price, "￥" + yongjinUser.getDealer_balance());

                BaseUtils.glideAvatar(yongjinUser.getAvatar(), holder.getView(R.id.iv_user_head));
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the balance and the user list each time the screen comes back from being
        // stopped.
        initData();
    }

    @Override
    protected void initData() {
        // The balance reply only sets text and never ends the refresh indicator, and the two
        // replies may arrive in either order.
        ApiClient.getUserApi().commission(getToken(), new ApiCallback<String>() {
            @Override
            public void onApiSuccess(String balance) {
                // The balance is shown exactly as sent, and this text is what the withdraw button
                // passes on.
                mBalanceText.setText(balance);
            }
        });

        ApiClient.getUserApi().commission_order(getToken(), new ApiCallback<List<YongjinUser>>() {
            @Override
            public void onApiSuccess(List<YongjinUser> yongjinUsers) {
                // The refresh indicator is ended by the user list's reply, here or on its error.
                mPtrClassicFrameLayout.refreshComplete();
                recommendUsers.clear();
                recommendUsers.addAll(yongjinUsers);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onAnyError() {
                mPtrClassicFrameLayout.refreshComplete();
            }
        });

    }

    @OnClick({R.id.myRecommendText, R.id.ll_qianbaoshezhi,R.id.withdraw_btn})
    @Override
    public void onClick(View v) {
        // The superclass onClick runs first for every click, including the title bar's left text,
        // which has no case here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.myRecommendText:
                MineReommendActivity.start(this);
                break;
            case R.id.ll_qianbaoshezhi:
                startActivity(new Intent(this, WalletSettingActivity.class));
                break;
            case R.id.withdraw_btn:
                // Passes the balance as it is currently displayed, so a tap before the commission
                // reply passes the layout's initial text.
                WalletWithDrawActivity.start(this,mBalanceText.getText().toString());
                break;
        }
    }
}
