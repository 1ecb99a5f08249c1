/*
 * A shop tab whose only behaviour is the label it returns to PlainFragment. newInstance returns a
 * fresh instance for the given shop.
 */
package com.galmevex.ui.fragment.shop;

import com.galmevex.base.PlainFragment;
import com.galmevex.bean.shop.ShopInfo;

/**
 * Sharing a shop: the tab's label.
 */
public class FragmentYiJianFenXiang extends PlainFragment {

    public static FragmentYiJianFenXiang newInstance(int shopId, boolean isMy, ShopInfo shopInfo) {
        return new FragmentYiJianFenXiang();
    }

    @Override
    protected String label() {
        return "一键分享";
    }
}
