/*
 * Connects a LibraryinfoAdapter.ViewHolder to the four text views of an item layout. bind finds
 * each required id in source, casts the view to TextView and stores it, and unbind sets the same
 * four fields back to null. A missing id makes findRequiredView fail, and its message names the
 * field.
 */
package com.galmevex.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galmevex.R;

public class LibraryinfoAdapter$ViewHolder$$ViewBinder<T extends LibraryinfoAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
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
  }

  @Override public void unbind(T target) {
    // Clearing the fields lets the row's views be released even while the holder itself is still
    // referenced.
    target.tvItemName = null;
    target.tvItemNum = null;
    target.tvItemOnePrice = null;
    target.tvItemTotalPrice = null;
  }
}
