package com.galmevex.ui.fragment.shop;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmevex.base.BaseFragment;
import com.galmevex.bean.shop.ShopInfo;

/**
 * New goods of a shop: the tab's label.
 */
public class FragmentXinPinShangJia extends BaseFragment {

    public static FragmentXinPinShangJia newInstance(int shopId, boolean isMy, ShopInfo shopInfo) {
        Bundle args = new Bundle();
        args.putInt("shop_id", shopId);
        args.putBoolean("is_my", isMy);
        args.putParcelable("shopInfo", shopInfo);
        FragmentXinPinShangJia fragment = new FragmentXinPinShangJia();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView label = new TextView(mContext);
        label.setGravity(Gravity.CENTER);
        label.setText("新品上架");
        return label;
    }
}
