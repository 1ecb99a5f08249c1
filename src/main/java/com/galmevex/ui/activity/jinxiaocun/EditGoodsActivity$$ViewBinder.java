/*
 * Wires the views of an EditGoodsActivity layout into its fields and routes taps on three of them
 * to its handler. bind looks up each view by resource id in source, casts it to the field's
 * declared type and stores it on the target. The change picture, unit and edit stock views also
 * get a click listener that forwards to the target's onViewClicked. unbind clears the same fields
 * so the activity stops holding the views.
 */
package com.galmevex.ui.activity.jinxiaocun;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmevex.R;

/**
 * The type parameter lets the binder assign the package-visible fields of EditGoodsActivity, or of
 * a subclass, directly.
 */
public class EditGoodsActivity$$ViewBinder<T extends com.galmevex.ui.activity.jinxiaocun.EditGoodsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws, naming the quoted field, when an id is not found in source. A layout
   * that drops any of these ids therefore fails inside bind instead of leaving a null field
   * behind.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each view is held only long enough to cast it and, for
    // clickable ones, to attach a listener.
    View view;
    view = finder.findRequiredView(source, R.id.vip_common_title_bar, "field 'vipCommonTitleBar'");
    target.vipCommonTitleBar = finder.castView(view, R.id.vip_common_title_bar, "field 'vipCommonTitleBar'");
    view = finder.findRequiredView(source, R.id.upload_pic, "field 'uploadPic'");
    target.uploadPic = finder.castView(view, R.id.upload_pic, "field 'uploadPic'");
    // The description also names onViewClicked because this view feeds that handler; the cast
    // stores the view, and the listener below is attached to the same object.
    view = finder.findRequiredView(source, R.id.tv_change_pic, "field 'tvChangePic' and method 'onViewClicked'");
    target.tvChangePic = finder.castView(view, R.id.tv_change_pic, "field 'tvChangePic'");
    // DebouncingOnClickListener drops a repeat click that arrives right after one it has just
    // handled, so a quick double tap is passed on to onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.goods_name, "field 'goodsName'");
    target.goodsName = finder.castView(view, R.id.goods_name, "field 'goodsName'");
    view = finder.findRequiredView(source, R.id.et_goods_name, "field 'etGoodsName'");
    target.etGoodsName = finder.castView(view, R.id.et_goods_name, "field 'etGoodsName'");
    view = finder.findRequiredView(source, R.id.stardand_name, "field 'stardandName'");
    target.stardandName = finder.castView(view, R.id.stardand_name, "field 'stardandName'");
    view = finder.findRequiredView(source, R.id.et_stardand_name, "field 'etStardandName'");
    target.etStardandName = finder.castView(view, R.id.et_stardand_name, "field 'etStardandName'");
    view = finder.findRequiredView(source, R.id.purchase_name, "field 'purchaseName'");
    target.purchaseName = finder.castView(view, R.id.purchase_name, "field 'purchaseName'");
    view = finder.findRequiredView(source, R.id.et_purchase_name, "field 'etPurchaseName'");
    target.etPurchaseName = finder.castView(view, R.id.et_purchase_name, "field 'etPurchaseName'");
    view = finder.findRequiredView(source, R.id.sale_name, "field 'saleName'");
    target.saleName = finder.castView(view, R.id.sale_name, "field 'saleName'");
    view = finder.findRequiredView(source, R.id.et_big_name, "field 'etBigName'");
    target.etBigName = finder.castView(view, R.id.et_big_name, "field 'etBigName'");
    view = finder.findRequiredView(source, R.id.ll_big, "field 'llBig'");
    target.llBig = finder.castView(view, R.id.ll_big, "field 'llBig'");
    view = finder.findRequiredView(source, R.id.et_normal_name, "field 'etNormalName'");
    target.etNormalName = finder.castView(view, R.id.et_normal_name, "field 'etNormalName'");
    view = finder.findRequiredView(source, R.id.ll_normal, "field 'llNormal'");
    target.llNormal = finder.castView(view, R.id.ll_normal, "field 'llNormal'");
    view = finder.findRequiredView(source, R.id.et_small_name, "field 'etSmallName'");
    target.etSmallName = finder.castView(view, R.id.et_small_name, "field 'etSmallName'");
    view = finder.findRequiredView(source, R.id.ll_small, "field 'llSmall'");
    target.llSmall = finder.castView(view, R.id.ll_small, "field 'llSmall'");
    view = finder.findRequiredView(source, R.id.sum_name, "field 'sumName'");
    target.sumName = finder.castView(view, R.id.sum_name, "field 'sumName'");
    view = finder.findRequiredView(source, R.id.et_sum_name, "field 'etSumName'");
    target.etSumName = finder.castView(view, R.id.et_sum_name, "field 'etSumName'");
    view = finder.findRequiredView(source, R.id.company_name, "field 'companyName'");
    target.companyName = finder.castView(view, R.id.company_name, "field 'companyName'");
    // tvCompanyName is cast to EditText, its declared type in the activity, yet it still gets a
    // click listener like the two TextViews.
    view = finder.findRequiredView(source, R.id.tv_company_name, "field 'tvCompanyName' and method 'onViewClicked'");
    target.tvCompanyName = finder.castView(view, R.id.tv_company_name, "field 'tvCompanyName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.yujing, "field 'yujing'");
    target.yujing = finder.castView(view, R.id.yujing, "field 'yujing'");
    view = finder.findRequiredView(source, R.id.et_yujing_name, "field 'etYujingName'");
    target.etYujingName = finder.castView(view, R.id.et_yujing_name, "field 'etYujingName'");
    // Taps here reach onViewClicked, which starts the validated save in editGoods.
    view = finder.findRequiredView(source, R.id.tv_edit_stock, "field 'tvEditStock' and method 'onViewClicked'");
    target.tvEditStock = finder.castView(view, R.id.tv_edit_stock, "field 'tvEditStock'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.vip_store_activity, "field 'vipStoreActivity'");
    target.vipStoreActivity = finder.castView(view, R.id.vip_store_activity, "field 'vipStoreActivity'");
  }

  /**
   * Nulls exactly the twenty-four fields that bind assigned. It does not remove the click
   * listeners it attached.
   */
  @Override
  public void unbind(T target) {
    target.vipCommonTitleBar = null;
    target.uploadPic = null;
    target.tvChangePic = null;
    target.goodsName = null;
    target.etGoodsName = null;
    target.stardandName = null;
    target.etStardandName = null;
    target.purchaseName = null;
    target.etPurchaseName = null;
    target.saleName = null;
    target.etBigName = null;
    target.llBig = null;
    target.etNormalName = null;
    target.llNormal = null;
    target.etSmallName = null;
    target.llSmall = null;
    target.sumName = null;
    target.etSumName = null;
    target.companyName = null;
    target.tvCompanyName = null;
    target.yujing = null;
    target.etYujingName = null;
    target.tvEditStock = null;
    target.vipStoreActivity = null;
  }
}
