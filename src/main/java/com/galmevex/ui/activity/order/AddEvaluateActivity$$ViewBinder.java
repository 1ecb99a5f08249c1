/*
 * Binds AddEvaluateActivity's annotated fields to views in the given source. bind finds each
 * required view by id, casts it to its field's type and stores it on the target: the title bar,
 * the goods and shop review containers, the three rating bars and the next-step button. The button
 * is also given a debounced click listener that calls onViewClicked. unbind nulls all seven
 * fields, so the activity no longer holds the views.
 */
package com.galmevex.ui.activity.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmevex.R;

public class AddEvaluateActivity$$ViewBinder<T extends AddEvaluateActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.goods_container, "field 'mGoodsContainer'");
    target.mGoodsContainer = finder.castView(view, R.id.goods_container, "field 'mGoodsContainer'");
    view = finder.findRequiredView(source, R.id.shop_review_container, "field 'mShopReviewContainer'");
    target.mShopReviewContainer = finder.castView(view, R.id.shop_review_container, "field 'mShopReviewContainer'");
    view = finder.findRequiredView(source, R.id.describe_mark, "field 'mDescribeMark'");
    target.mDescribeMark = finder.castView(view, R.id.describe_mark, "field 'mDescribeMark'");
    view = finder.findRequiredView(source, R.id.send_speed, "field 'mSendSpeed'");
    target.mSendSpeed = finder.castView(view, R.id.send_speed, "field 'mSendSpeed'");
    view = finder.findRequiredView(source, R.id.service_attitude, "field 'mServiceAttitude'");
    target.mServiceAttitude = finder.castView(view, R.id.service_attitude, "field 'mServiceAttitude'");
    // The description names both the field and the method, because the same view is stored and
    // also receives the click listener.
    view = finder.findRequiredView(source, R.id.next_step_btn, "field 'mNextStepBtn' and method 'onViewClicked'");
    target.mNextStepBtn = finder.castView(view, R.id.next_step_btn, "field 'mNextStepBtn'");
    // Debouncing drops repeated taps that arrive in quick succession, so one quick double tap
    // reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTitle = null;
    target.mGoodsContainer = null;
    target.mShopReviewContainer = null;
    target.mDescribeMark = null;
    target.mSendSpeed = null;
    target.mServiceAttitude = null;
    target.mNextStepBtn = null;
  }
}
