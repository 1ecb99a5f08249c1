/*
 * Connects the shop detail layout to the fields and click handler of a ShopDetailActivity. bind
 * looks up each view by id in source through the finder, casts it to the field's type, and for the
 * four clickable ids attaches a listener that calls target.onViewClick with the tapped view.
 * unbind clears the five stored fields, so bind must run before the activity reads them.
 */
package com.galmevex.ui.activity.shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmevex.R;

public class ShopDetailActivity$$ViewBinder<T extends com.galmevex.ui.activity.shop.ShopDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field in the string when the id is absent
    // from the layout, so every listed view must exist.
    view = finder.findRequiredView(source, R.id.collection_store_img, "field 'mCollectedIv'");
    target.mCollectedIv = finder.castView(view, R.id.collection_store_img, "field 'mCollectedIv'");
    view = finder.findRequiredView(source, R.id.collection_store_text, "field 'mCollectedTv'");
    target.mCollectedTv = finder.castView(view, R.id.collection_store_text, "field 'mCollectedTv'");
    view = finder.findRequiredView(source, R.id.img_shop_vip, "field 'mShopVipIcon'");
    target.mShopVipIcon = finder.castView(view, R.id.img_shop_vip, "field 'mShopVipIcon'");
    view = finder.findRequiredView(source, R.id.tv_shop_name, "field 'mTvShopName'");
    target.mTvShopName = finder.castView(view, R.id.tv_shop_name, "field 'mTvShopName'");
    // tv_shop_call is both a field and a click source, so the same found view is cast into the
    // field and also given the listener.
    view = finder.findRequiredView(source, R.id.tv_shop_call, "field 'mTvShopCall' and method 'onViewClick'");
    target.mTvShopCall = finder.castView(view, R.id.tv_shop_call, "field 'mTvShopCall'");
    // The debouncing listener drops taps that arrive in quick succession, so a double tap does not
    // open two screens or dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    // Views that only carry a click binding are never stored in a field, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.goods_classify, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.store_description, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.collection_store_layout, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners stay attached to their views.
   */
  @Override
  public void unbind(T target) {
    target.mCollectedIv = null;
    target.mCollectedTv = null;
    target.mShopVipIcon = null;
    target.mTvShopName = null;
    target.mTvShopCall = null;
  }
}
