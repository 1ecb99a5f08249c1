/*
 * Connects NongChanpinHqListActivity's annotated fields to views found in the given source. bind
 * looks up the search field, the list and the pull-to-refresh layout by id, casts each one to its
 * field's type and stores it on the target. It also attaches a debounced click listener to the
 * back layout that calls onViewClicked. unbind later nulls the three fields, so the activity no
 * longer holds those views.
 */
package com.galmevex.ui.activity.ncp;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmevex.R;

public class NongChanpinHqListActivity$$ViewBinder<T extends NongChanpinHqListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_text, "field 'mSearchText'");
    target.mSearchText = finder.castView(view, R.id.search_text, "field 'mSearchText'");
    view = finder.findRequiredView(source, com.ralmelor.R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, com.ralmelor.R.id.list_view, "field 'mListView'");
    view = finder.findRequiredView(source, com.ralmelor.R.id.ptr_frame_layout, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = finder.castView(view, com.ralmelor.R.id.ptr_frame_layout, "field 'mPtrFrameLayout'");
    // The back layout is not stored in any field; it is looked up only so it can receive the click
    // listener.
    view = finder.findRequiredView(source, R.id.back_layout, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mSearchText = null;
    target.mListView = null;
    target.mPtrFrameLayout = null;
  }
}
