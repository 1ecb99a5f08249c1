/*
 * A right-side panel, three quarters of the screen wide and full height, listing the categories of
 * the shop given by the activity's shop_id extra; the categories are fetched once, when the panel
 * is built. Tapping a row passes an empty first value and that category's id as a string, then
 * dismisses the panel. setWindowAlpa dims or restores the activity window and is separate from
 * showing or dismissing the panel.
 */
package com.galmevex.customctrls.popupwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galmevex.R;
import com.galmevex.bean.goods.GoodsCategory;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.adapter.DropDownAdapter;

import java.util.List;

/**
 * The side filter of a shop's goods: the categories of the shop named by the activity's "shop_id"
 * extra. A tap hands the category id on (as the second value) and closes the panel.
 */
public class RightPopupWindows extends PopupWindow {

    public interface OnNextClickListener {
        void onGetBrandId(String brand_id, String categoryId);
    }

    private final Activity mActivity;

    public RightPopupWindows(Activity activity, final OnNextClickListener listener) {
        super(activity);
        mActivity = activity;
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundResource(R.color.white);
        TextView title = new TextView(activity);
        title.setText("分类");
        title.setTextColor(activity.getResources().getColor(R.color.black_2));
        title.setPadding(32, 32, 32, 24);
        content.addView(title);
        final ListView listView = new ListView(activity);
        content.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(content);
        // Example: a screen 1080 px wide gives 810 px, and integer division drops any remainder.
        setWidth(activity.getResources().getDisplayMetrics().widthPixels * 3 / 4);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Being focusable and outside-touchable lets a touch outside the panel, or the back key,
        // close it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));

        // A missing extra gives shop id 0, which is still sent to the API.
        int shopId = activity.getIntent().getIntExtra("shop_id", 0);
        ApiClient.getShopApi().getShopCategoryList(shopId, new ApiCallback<List<GoodsCategory>>() {
            @Override
            public void onApiSuccess(final List<GoodsCategory> data) {
                // The list stays empty until this callback runs; a tapped row's category is read
                // from the same data list by its position.
                listView.setAdapter(new DropDownAdapter(mActivity, data));
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        listener.onGetBrandId("", String.valueOf(data.get(position).getId()));
                        dismiss();
                    }
                });
            }
        });
    }

    /** Dims the screen behind the panel (true) or restores it (false). */
    public void setWindowAlpa(boolean dim) {
        WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
        // 0.5 halves the opacity of the whole activity window, and 1 restores it.
        params.alpha = dim ? 0.5f : 1f;
        mActivity.getWindow().setAttributes(params);
    }
}
