package com.galmevex.ui.fragment.shop;

import android.os.Bundle;

import com.galmevex.base.PlainFragment;
import com.galmevex.bean.shop.ShopInfo;

/**
 * Sharing a shop: the tab's label.
 */
public class FragmentYiJianFenXiang extends PlainFragment {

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
    protected String label() {
        return "一键分享";
    }
}
