package com.galmevex.ui.fragment.shop;

import android.os.Bundle;

import com.galmevex.base.PlainFragment;
import com.galmevex.bean.shop.ShopInfo;

/**
 * New goods of a shop: the tab's label.
 */
public class FragmentXinPinShangJia extends PlainFragment {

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
    protected String label() {
        return "新品上架";
    }
}
