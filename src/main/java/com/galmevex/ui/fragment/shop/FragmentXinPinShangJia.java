/*
 * A shop tab whose only behaviour is the label it returns to PlainFragment. newInstance takes the
 * shop's details and returns a fresh instance.
 */
package com.galmevex.ui.fragment.shop;

import com.galmevex.base.PlainFragment;
import com.galmevex.bean.shop.ShopInfo;

/**
 * New goods of a shop: the tab's label.
 */
public class FragmentXinPinShangJia extends PlainFragment {

    public static FragmentXinPinShangJia newInstance(int shopId, boolean isMy, ShopInfo shopInfo) {
        return new FragmentXinPinShangJia();
    }

    @Override
    protected String label() {
        return "新品上架";
    }
}
