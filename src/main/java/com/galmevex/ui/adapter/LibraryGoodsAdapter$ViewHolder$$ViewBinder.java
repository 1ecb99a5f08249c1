/*
 * Connects a LibraryGoodsAdapter.ViewHolder to the views of one item layout. bind looks up each id
 * in source, casts the view to the field's type and stores it, and unbind clears the same six
 * fields. findRequiredView fails when an id is missing from the layout, and its message names the
 * quoted field.
 */
package com.galmevex.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galmevex.R;
import com.galmevex.ui.activity.jinxiaocun.SwipeMenuLayout;

public class LibraryGoodsAdapter$ViewHolder$$ViewBinder<T extends LibraryGoodsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dtv_item_name, "field 'tvItemName'");
    target.tvItemName = finder.castView(view, R.id.dtv_item_name, "field 'tvItemName'");
    view = finder.findRequiredView(source, R.id.tv_item_num, "field 'tvItemNum'");
    target.tvItemNum = finder.castView(view, R.id.tv_item_num, "field 'tvItemNum'");
    view = finder.findRequiredView(source, R.id.tv_item_one_price, "field 'tvItemOnePrice'");
    target.tvItemOnePrice = finder.castView(view, R.id.tv_item_one_price, "field 'tvItemOnePrice'");
    view = finder.findRequiredView(source, R.id.tv_item_total_price, "field 'tvItemTotalPrice'");
    target.tvItemTotalPrice = finder.castView(view, R.id.tv_item_total_price, "field 'tvItemTotalPrice'");
    view = finder.findRequiredView(source, R.id.swipe_menu_layout, "field 'mSwipeMenuLayout'");
    target.mSwipeMenuLayout = finder.castView(view, R.id.swipe_menu_layout, "field 'mSwipeMenuLayout'");
    // The delete button is stored as a plain View, so it needs no cast.
    view = finder.findRequiredView(source, R.id.delete_button, "field 'delete_button'");
    target.delete_button = view;
  }

  @Override public void unbind(T target) {
    // Nulling the fields drops the holder's references to the row's views.
    target.tvItemName = null;
    target.tvItemNum = null;
    target.tvItemOnePrice = null;
    target.tvItemTotalPrice = null;
    target.mSwipeMenuLayout = null;
    target.delete_button = null;
  }
}
