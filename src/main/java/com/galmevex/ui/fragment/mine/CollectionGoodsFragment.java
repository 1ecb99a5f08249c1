package com.galmevex.ui.fragment.mine;

import com.galmevex.base.PlainFragment;

/**
 * The goods tab of my collections: its label.
 */
public class CollectionGoodsFragment extends PlainFragment {

    @Override
    protected String label() {
        return "商品收藏";
    }
}
