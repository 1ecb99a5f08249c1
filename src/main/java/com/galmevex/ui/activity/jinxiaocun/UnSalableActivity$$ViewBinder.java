/*
 * Attaches UnSalableActivity's bound fields to their views from source, and clears them again.
 * bind looks up and casts each view, failing with the quoted field name when an id is missing, and
 * unbind sets each field back to null. The ids id_recyclerview and refresh go into recycler_view
 * and refreshLayout, so those ids and field names differ.
 */
package com.galmevex.ui.activity.jinxiaocun;

import android.view.View;

import butterknife.ButterKnife;

import com.galmevex.R;

public class UnSalableActivity$$ViewBinder<T extends com.galmevex.ui.activity.jinxiaocun.UnSalableActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vip_common_title_bar, "field 'vip_common_title_bar'");
    target.vip_common_title_bar = finder.castView(view, R.id.vip_common_title_bar, "field 'vip_common_title_bar'");
    view = finder.findRequiredView(source, R.id.id_recyclerview, "field 'recycler_view'");
    target.recycler_view = finder.castView(view, R.id.id_recyclerview, "field 'recycler_view'");
    view = finder.findRequiredView(source, R.id.tv_unsale, "field 'tv_unsale'");
    target.tv_unsale = finder.castView(view, R.id.tv_unsale, "field 'tv_unsale'");
    view = finder.findRequiredView(source, R.id.tv_mounth_select, "field 'tv_mounth_select'");
    target.tv_mounth_select = finder.castView(view, R.id.tv_mounth_select, "field 'tv_mounth_select'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh, "field 'refreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.vip_common_title_bar = null;
    target.recycler_view = null;
    target.tv_unsale = null;
    target.tv_mounth_select = null;
    target.refreshLayout = null;
  }
}
