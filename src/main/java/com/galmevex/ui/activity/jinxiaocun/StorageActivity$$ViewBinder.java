/*
 * Connects each view field of StorageActivity to its view in the layout, and clears those fields
 * again. bind looks up every id in source through the Finder, casts the found view to the field's
 * declared type and stores it on target. unbind sets the same fields back to null. The activity
 * may use these fields only after bind has run, and after unbind each field reads null until bind
 * runs again.
 */
package com.galmevex.ui.activity.jinxiaocun;

import android.view.View;

import butterknife.ButterKnife;

import com.galmevex.R;

/**
 * Typed on T, so the same binder serves StorageActivity and any subclass of it, writing straight
 * into the activity's package-visible fields.
 */
public class StorageActivity$$ViewBinder<T extends com.galmevex.ui.activity.jinxiaocun.StorageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vip_common_title_bar, "field 'vip_common_title_bar'");
    target.vip_common_title_bar = finder.castView(view, R.id.vip_common_title_bar, "field 'vip_common_title_bar'");
    view = finder.findRequiredView(source, R.id.upload_pic, "field 'upload_pic'");
    target.upload_pic = finder.castView(view, R.id.upload_pic, "field 'upload_pic'");
    view = finder.findRequiredView(source, R.id.tv_company_name, "field 'tv_company_name'");
    target.tv_company_name = finder.castView(view, R.id.tv_company_name, "field 'tv_company_name'");
    // The id vip_store_activity is stored in rootview, so here the id and the field name differ.
    // Renaming either side means editing this pair and its description string together.
    view = finder.findRequiredView(source, R.id.vip_store_activity, "field 'rootview'");
    target.rootview = finder.castView(view, R.id.vip_store_activity, "field 'rootview'");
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
    // Each of the three price inputs (big, normal, small) is bound together with its LinearLayout
    // row. Removing a row from the layout therefore makes bind fail, not just leave a field empty.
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
    view = finder.findRequiredView(source, R.id.yujing, "field 'yujing'");
    target.yujing = finder.castView(view, R.id.yujing, "field 'yujing'");
    view = finder.findRequiredView(source, R.id.et_yujing_name, "field 'etYujingName'");
    target.etYujingName = finder.castView(view, R.id.et_yujing_name, "field 'etYujingName'");
  }

  /**
   * Nulls every field that bind set, so the activity no longer holds references to its views. The
   * views themselves are left untouched.
   */
  @Override
  public void unbind(T target) {
    target.vip_common_title_bar = null;
    target.upload_pic = null;
    target.tv_company_name = null;
    target.rootview = null;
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
    target.yujing = null;
    target.etYujingName = null;
  }
}
