package com.galmevex.ui.fragment.mine;

import com.galmevex.base.PlainFragment;

/**
 * The store tab of my collections: its label.
 */
public class CollectionStoreFragment extends PlainFragment {

    @Override
    protected String label() {
        return "店铺收藏";
    }
}
