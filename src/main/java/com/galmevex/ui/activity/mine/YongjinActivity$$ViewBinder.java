/*
 * Connects seven of YongjinActivity's view fields to their views by id and sends taps on
 * myRecommendText, ll_qianbaoshezhi and withdraw_btn to the activity's onClick. Every lookup is
 * required, so a layout missing any of these ids fails at bind time. Each listener is a
 * DebouncingOnClickListener, which ignores repeated taps that come in quick succession.
 */
package com.galmevex.ui.activity.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmevex.R;

public class YongjinActivity$$ViewBinder<T extends YongjinActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // This one local view is reused for each id that needs a click listener, alone or together
    // with a field.
    View view;
    target.mTitleBar = finder.castView(finder.findRequiredView(source, R.id.title, "field 'mTitleBar'"), R.id.title, "field 'mTitleBar'");
    // ptr_frame_layout comes from com.ralmelor.R while the other ids come from com.galmevex.R,
    // matching the @Bind annotations.
    target.mPtrClassicFrameLayout = finder.castView(finder.findRequiredView(source, com.ralmelor.R.id.ptr_frame_layout, "field 'mPtrClassicFrameLayout'"), com.ralmelor.R.id.ptr_frame_layout, "field 'mPtrClassicFrameLayout'");
    // myRecommendText is both a field and a click source, so the same found view is cast into the
    // field and also given a listener.
    view = finder.findRequiredView(source, R.id.myRecommendText, "field 'myRecommendText' and method 'onClick'");
    target.myRecommendText = finder.castView(view, R.id.myRecommendText, "field 'myRecommendText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.listRecommendUsers = finder.castView(finder.findRequiredView(source, R.id.listRecommendUsers, "field 'listRecommendUsers'"), R.id.listRecommendUsers, "field 'listRecommendUsers'");
    target.mBalanceText = finder.castView(finder.findRequiredView(source, R.id.balance_text, "field 'mBalanceText'"), R.id.balance_text, "field 'mBalanceText'");
    target.mYesterdayProfit = finder.castView(finder.findRequiredView(source, R.id.yesterday_profit_text, "field 'mYesterdayProfit'"), R.id.yesterday_profit_text, "field 'mYesterdayProfit'");
    target.mAllProfitText = finder.castView(finder.findRequiredView(source, R.id.all_profit_text, "field 'mAllProfitText'"), R.id.all_profit_text, "field 'mAllProfitText'");
    // ll_qianbaoshezhi and withdraw_btn only get a listener. The activity keeps no field for them.
    view = finder.findRequiredView(source, R.id.ll_qianbaoshezhi, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.withdraw_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the seven fields are nulled. The click listeners stay set on their views.
   */
  @Override
  public void unbind(T target) {
    target.mTitleBar = null;
    target.mPtrClassicFrameLayout = null;
    target.myRecommendText = null;
    target.listRecommendUsers = null;
    target.mBalanceText = null;
    target.mYesterdayProfit = null;
    target.mAllProfitText = null;
  }
}
