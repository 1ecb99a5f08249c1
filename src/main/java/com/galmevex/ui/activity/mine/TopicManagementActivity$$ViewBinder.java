/*
 * Binds the toolbar view, found by its com.ralmelor.R id, into the activity's toolbar field. A
 * missing view fails at bind time, and unbind clears the field.
 */
package com.galmevex.ui.activity.mine;

import butterknife.ButterKnife;

import com.ralmelor.R;

public class TopicManagementActivity$$ViewBinder<T extends TopicManagementActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.toolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
  }
}
