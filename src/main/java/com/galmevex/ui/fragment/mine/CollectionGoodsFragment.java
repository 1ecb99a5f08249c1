package com.galmevex.ui.fragment.mine;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmevex.base.BaseFragment;

/**
 * The goods tab of my collections: its label.
 */
public class CollectionGoodsFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView label = new TextView(inflater.getContext());
        label.setGravity(Gravity.CENTER);
        label.setText("商品收藏");
        return label;
    }
}
