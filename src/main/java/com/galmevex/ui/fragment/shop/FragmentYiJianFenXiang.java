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
 * Sharing a shop: the tab's label.
 */
public class FragmentYiJianFenXiang extends BaseFragment {

    public static FragmentYiJianFenXiang newInstance(int shopId, boolean isMy, ShopInfo shopInfo) {
        Bundle args = new Bundle();
        args.putInt("shop_id", shopId);
        args.putBoolean("is_my", isMy);
        args.putParcelable("shopInfo", shopInfo);
        FragmentYiJianFenXiang fragment = new FragmentYiJianFenXiang();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView label = new TextView(mContext);
        label.setGravity(Gravity.CENTER);
        label.setText("一键分享");
        return label;
    }
}
