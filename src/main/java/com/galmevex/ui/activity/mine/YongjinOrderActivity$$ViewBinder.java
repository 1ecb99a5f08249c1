package com.galmevex.ui.activity.mine;

import butterknife.ButterKnife;

import com.galmevex.R;

/**
 * Binds the title, list and refresh layout. list_view and ptr_frame_layout come from
 * com.ralmelor.R and title from com.galmevex.R. A missing id fails, and unbind clears all three
 * fields.
 */
public class YongjinOrderActivity$$ViewBinder<T extends YongjinOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.mToolbar = finder.castView(finder.findRequiredView(source, R.id.title, "field 'mToolbar'"), R.id.title, "field 'mToolbar'");
    target.mListView = finder.castView(finder.findRequiredView(source, com.ralmelor.R.id.list_view, "field 'mListView'"), com.ralmelor.R.id.list_view, "field 'mListView'");
    target.mPtrFrameLayout = finder.castView(finder.findRequiredView(source, com.ralmelor.R.id.ptr_frame_layout, "field 'mPtrFrameLayout'"), com.ralmelor.R.id.ptr_frame_layout, "field 'mPtrFrameLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.mListView = null;
    target.mPtrFrameLayout = null;
  }
}
