/*
 * Lists the user's delivery addresses and can act as a picker. start opens it for a result with
 * request code 4102 and a "select" flag. initData loads the list and, on success, sets an adapter
 * and a click listener. A tap returns the tapped address and closes the screen only when "select"
 * is true; otherwise taps do nothing.
 */
package com.galmevex.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.user.AddressInfo;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.adapter.RecyclerViewAbout.CommonListviewAdapter;
import com.galmevex.ui.adapter.RecyclerViewAbout.ViewHolder;

import java.util.List;

/**
 * The user's delivery addresses. Opened to choose one (request 4102), a tap returns it as "data".
 */
public class AddressListActivity extends BaseActivity {

    /**
     * Always uses startActivityForResult, even when select is false.
     */
    public static void start(Activity context, boolean select) {
        Intent intent = new Intent(context, AddressListActivity.class);
        intent.putExtra("select", select);
        context.startActivityForResult(intent, 4102);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.order_pick_list_activity;
    }

    @Override
    protected void initUI() {
        CommonTitleBar title = findViewById(R.id.title);
        title.setTitleText("收货地址");
        title.setLeftTextClickListener(this);
        ((TextView) findViewById(R.id.pick_empty)).setText("暂无收货地址");
    }

    @Override
    protected void initData() {
        final ListView listView = findViewById(R.id.pick_list);
        // The empty text shows while the list has no adapter or no rows, so it is visible before
        // the reply and when the list is empty.
        listView.setEmptyView(findViewById(R.id.pick_empty));
        ApiClient.getUserApi().getUserAddressList(getToken(), new ApiCallback<List<AddressInfo>>() {
            @Override
            public void onApiSuccess(final List<AddressInfo> data) {
                listView.setAdapter(new CommonListviewAdapter<AddressInfo>(AddressListActivity.this, data, R.layout.order_pick_item) {
                    @Override
                    public void convert(ViewHolder holder, AddressInfo item, int position) {
                        // Shows the name and mobile separated by two spaces, plus "  [默认]" only
                        // when is_default is 1.
                        holder.setText(R.id.pick_title, item.getConsignee() + "  " + item.getMobile()
                                + (item.getIs_default() == 1 ? "  [默认]" : ""));
                        // Joins the province, city, area and street text with no separator.
                        holder.setText(R.id.pick_detail, item.getProvince_text() + item.getCity_text()
                                + item.getArea_text() + item.getAddress());
                    }
                });
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (getIntent().getBooleanExtra("select", false)) {
                            // The position indexes the same data list the adapter shows, so it
                            // picks the tapped address.
                            setResult(RESULT_OK, new Intent().putExtra("data", data.get(position)));
                            finish();
                        }
                    }
                });
            }
        });
    }
}
