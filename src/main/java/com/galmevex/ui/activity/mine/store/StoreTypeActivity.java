/*
 * Shows the store types returned by getShopType in a plain text list and returns the tapped one to
 * the caller. initUI sets up the empty adapter first, and the callback in initData appends to it,
 * so the list fills in when the reply arrives.
 */
package com.galmevex.ui.activity.mine.store;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;

import java.util.List;

/**
 * Store type picker: the types of getShopType; a tap returns result code 2000 with "currentType".
 */
public class StoreTypeActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ArrayAdapter<String> mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.store_type_activity;
    }

    @Override
    protected void initUI() {
        ((CommonTitleBar) findViewById(R.id.title)).setLeftTextClickListener(this);
        ListView list = findViewById(R.id.type_list);
        list.setAdapter(mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1));
        list.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        ApiClient.getShopApi().getShopType(new ApiCallback<List<String>>() {
            @Override
            public void onApiSuccess(List<String> data) {
                mAdapter.addAll(data);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Uses result code 2000 rather than RESULT_OK, so the caller has to test for 2000. The
        // value sent is the type string at the tapped position.
        setResult(2000, new Intent().putExtra("currentType", mAdapter.getItem(position)));
        finish();
    }
}
