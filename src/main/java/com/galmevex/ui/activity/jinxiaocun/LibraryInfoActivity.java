/*
 * Shows one sales bill. start puts the bill id in the intent, and initUI shows it as the bill
 * number. initData fetches the bill by that id and fills the list with its lines once the reply
 * arrives.
 */
package com.galmevex.ui.activity.jinxiaocun;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.global.BaseApp;
import com.galmevex.retrofit.BaseObjObserver;
import com.galmevex.retrofit.RetrofitClient;
import com.galmevex.retrofit.RxUtils;
import com.galmevex.ui.activity.jinxiaocun.bean.LibraryInfoBean;
import com.galmevex.ui.adapter.LibraryinfoAdapter;

/**
 * 单据详情: the lines of the sales bill it was opened with ("order_id").
 */
public class LibraryInfoActivity extends BaseActivity {

    /**
     * The id travels as the "order_id" string extra, which both initUI and initData read.
     */
    public static void start(Context context, String orderId) {
        context.startActivity(new Intent(context, LibraryInfoActivity.class).putExtra("order_id", orderId));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_library_info;
    }

    @Override
    protected void initUI() {
        ((CommonTitleBar) findViewById(R.id.vip_common_title_bar)).setLeftTextClickListener(this);
        ((TextView) findViewById(R.id.tv_order_id)).setText("单号：" + getIntent().getStringExtra("order_id"));
    }

    @Override
    protected void initData() {
        // The id is read from the intent again rather than from a field. It is null if the screen
        // was started without the extra.
        RetrofitClient.getInstance().createApi().getOrderinfo(BaseApp.getToken(), getIntent().getStringExtra("order_id"))
                .compose(RxUtils.<LibraryInfoBean>io_main())
                .subscribe(new BaseObjObserver<LibraryInfoBean>(this, "加载中") {
                    @Override
                    protected void onHandleSuccess(LibraryInfoBean bean) {
                        ListView listView = findViewById(R.id.lv_library_info);
                        // The adapter is set only on a successful reply; until then the list has
                        // no adapter.
                        listView.setAdapter(new LibraryinfoAdapter(LibraryInfoActivity.this, bean.getGoods_list()));
                    }
                });
    }
}
