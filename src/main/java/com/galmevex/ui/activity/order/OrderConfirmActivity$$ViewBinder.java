/*
 * Binds the eight view fields of OrderConfirmActivity from the layout and makes the create-order
 * button call onViewClicked. unbind clears the same fields.
 */
package com.galmevex.ui.activity.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmevex.R;

public class OrderConfirmActivity$$ViewBinder<T extends OrderConfirmActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. findRequiredView fails with the given description
    // string if the layout lacks that id, so the layout must contain all eight ids.
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    // The list view id comes from the com.ralmelor R class, not from this app's R, matching the
    // @Bind annotation on the field.
    view = finder.findRequiredView(source, com.ralmelor.R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, com.ralmelor.R.id.list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.total_amount_text, "field 'mTotalAmountText'");
    target.mTotalAmountText = finder.castView(view, R.id.total_amount_text, "field 'mTotalAmountText'");
    // The description names both the field and the method because this one view feeds the field
    // and receives the click listener.
    view = finder.findRequiredView(source, R.id.create_order_btn, "field 'mCreateOrderBtn' and method 'onViewClicked'");
    target.mCreateOrderBtn = finder.castView(view, R.id.create_order_btn, "field 'mCreateOrderBtn'");
    // DebouncingOnClickListener drops a click that follows another one too closely, so a double
    // tap does not send two order requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.content_view, "field 'mContentView'");
    target.mContentView = finder.castView(view, R.id.content_view, "field 'mContentView'");
    view = finder.findRequiredView(source, R.id.union_container, "field 'mUnionContainer'");
    target.mUnionContainer = finder.castView(view, R.id.union_container, "field 'mUnionContainer'");
    view = finder.findRequiredView(source, R.id.order_type, "field 'mOrderType'");
    target.mOrderType = finder.castView(view, R.id.order_type, "field 'mOrderType'");
    view = finder.findRequiredView(source, R.id.shipping_fee_tip, "field 'mShippingFeeTip'");
    target.mShippingFeeTip = finder.castView(view, R.id.shipping_fee_tip, "field 'mShippingFeeTip'");
  }

  @Override
  public void unbind(T target) {
    // Each field set in bind is nulled here. The click listener set on the button is left on the
    // view.
    target.mTitle = null;
    target.mListView = null;
    target.mTotalAmountText = null;
    target.mCreateOrderBtn = null;
    target.mContentView = null;
    target.mUnionContainer = null;
    target.mOrderType = null;
    target.mShippingFeeTip = null;
  }
}
