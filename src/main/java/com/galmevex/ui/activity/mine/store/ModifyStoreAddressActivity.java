/*
 * Lets the user pick a three-level region, type a detail line and return both to the caller. load
 * fetches the children of a parent id into mAreas and the list. onItemClick stores the tapped
 * entry in mChosen at mLevel and loads the next level. submit checks that an area was chosen and
 * that the detail is not blank before finishing. mLevel, mAreas and mChosen are the state these
 * steps share.
 */
package com.galmevex.ui.activity.mine.store;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.AreaListInfo;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.model.AreaInfo;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Store address picker: province, then city, then area from getArea, plus a detail line. Returns
 * RESULT_OK with "adressArea" (the three names), "adressDetail" and "bundle" (AreaInfo).
 */
public class ModifyStoreAddressActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Entries of the level currently listed, in the same order as mAdapter, so one list position
     * indexes both.
     */
    private final List<AreaListInfo> mAreas = new ArrayList<>();
    /** The province, city and area picked so far. */
    private final AreaListInfo[] mChosen = new AreaListInfo[3];
    /**
     * Level of the entries in mAreas: 0 for province, 1 for city, 2 for area. It changes only when
     * a load reply arrives.
     */
    private int mLevel;
    private ArrayAdapter<String> mAdapter;
    private TextView mAreaText;
    private EditText mDetailText;

    public static void start(Activity activity, String area, String detail, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ModifyStoreAddressActivity.class)
                .putExtra("area", area).putExtra("detail", detail), requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.modify_store_address_activity;
    }

    @Override
    protected void initUI() {
        ((CommonTitleBar) findViewById(R.id.title)).setLeftTextClickListener(this);
        mAreaText = findViewById(R.id.area_text);
        mAreaText.setText(getIntent().getStringExtra("area"));
        // Tapping the chosen region starts again from the provinces.
        mAreaText.setOnClickListener(this);
        mDetailText = findViewById(R.id.detail_text);
        mDetailText.setText(getIntent().getStringExtra("detail"));
        ListView list = findViewById(R.id.area_list);
        list.setAdapter(mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1));
        list.setOnItemClickListener(this);
        findViewById(R.id.ok_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.area_text:
                // Lists the top level again (parent id 0) but keeps mChosen. The next tap at level
                // 0 overwrites the province and clears the city and area.
                load(0, 0);
                break;
            case R.id.ok_btn:
                submit();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    protected void initData() {
        load(0, 0);
    }

    private void load(final int level, int pid) {
        ApiClient.getPublicApi().getArea(pid, new ApiCallback<List<AreaListInfo>>() {
            @Override
            public void onApiSuccess(List<AreaListInfo> data) {
                // mLevel and the list change together inside the callback. Until a reply arrives,
                // taps still act on the level that is shown.
                mLevel = level;
                mAreas.clear();
                mAreas.addAll(data);
                mAdapter.clear();
                for (AreaListInfo a : data) {
                    mAdapter.add(a.getName());
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AreaListInfo picked = mAreas.get(position);
        mChosen[mLevel] = picked;
        // Clearing the deeper levels means a new province drops the earlier city and area, so
        // submit never combines entries from different branches.
        for (int i = mLevel + 1; i < mChosen.length; i++) {
            mChosen[i] = null;
        }
        mAreaText.setText(chosenText());
        // Level 2 is the last level, so no further load happens and the areas stay listed for
        // another pick.
        if (mLevel < 2) {
            load(mLevel + 1, picked.getId());
        }
    }

    private String chosenText() {
        StringBuilder sb = new StringBuilder();
        for (AreaListInfo a : mChosen) {
            // Names are joined with no separator, and unset levels add nothing. For example, a
            // chosen province and city give just their two names.
            sb.append(a == null ? "" : a.getName());
        }
        return sb.toString();
    }

    private void submit() {
        // If mChosen[2] is set, levels 0 and 1 are set too: a level-2 list is reached only by
        // picking at levels 0 and 1, and a pick only clears deeper levels. The AreaInfo below can
        // therefore read all three.
        if (mChosen[2] == null) {
            showToastError("请选择所在地区");
            return;
        }
        String detail = mDetailText.getText().toString().trim();
        if (detail.isEmpty()) {
            showToastError("请填写详细地址");
            return;
        }
        // The longitude and latitude are taken from the third-level entry only.
        setResult(RESULT_OK, new Intent().putExtra("adressArea", chosenText()).putExtra("adressDetail", detail)
                .putExtra("bundle", new AreaInfo(mChosen[0].getId(), mChosen[1].getId(), mChosen[2].getId(),
                        mChosen[2].getLng(), mChosen[2].getLat())));
        finish();
    }
}
