/*
 * Copies the title bar, list view and refresh frame into MineReommendActivity's fields on bind,
 * and nulls them on unbind. The title id comes from com.galmevex.R while the other two come from
 * com.ralmelor.R, matching the @Bind annotations in the activity.
 */
package com.galmevex.ui.activity.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.galmevex.R;

public class MineReommendActivity$$ViewBinder<T extends MineReommendActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if this id is not in the inflated layout.
    view = finder.findRequiredView(source, R.id.title, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.title, "field 'mToolbar'");
    view = finder.findRequiredView(source, com.ralmelor.R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, com.ralmelor.R.id.list_view, "field 'mListView'");
    view = finder.findRequiredView(source, com.ralmelor.R.id.ptr_frame_layout, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = finder.castView(view, com.ralmelor.R.id.ptr_frame_layout, "field 'mPtrFrameLayout'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mListView = null;
    target.mPtrFrameLayout = null;
  }
}
