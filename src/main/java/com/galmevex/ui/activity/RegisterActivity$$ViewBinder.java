/*
 * Fills the nine view fields RegisterActivity uses from its layout and clears them again: bind
 * looks up each id in source, casts the view to the field's declared type and assigns it, and
 * unbind sets all nine back to null.
 */
package com.galmevex.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.galmevex.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * initUI dereferences every one of these fields, so bind has to have run on the activity before
   * it. A missing id or a view of the wrong type stops binding with an error naming the quoted
   * field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.register_activity_btn, "field 'register_activity_btn'");
    target.register_activity_btn = finder.castView(view, R.id.register_activity_btn, "field 'register_activity_btn'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.verify_code_image, "field 'verify_code_image'");
    target.verify_code_image = finder.castView(view, R.id.verify_code_image, "field 'verify_code_image'");
    view = finder.findRequiredView(source, R.id.user_mobile_text, "field 'user_mobile_text'");
    target.user_mobile_text = finder.castView(view, R.id.user_mobile_text, "field 'user_mobile_text'");
    view = finder.findRequiredView(source, R.id.user_password_text, "field 'user_password_text'");
    target.user_password_text = finder.castView(view, R.id.user_password_text, "field 'user_password_text'");
    view = finder.findRequiredView(source, R.id.verify_code_text, "field 'verify_code_text'");
    target.verify_code_text = finder.castView(view, R.id.verify_code_text, "field 'verify_code_text'");
    view = finder.findRequiredView(source, R.id.recommendCodeEdit, "field 'recommendCodeEdit'");
    target.recommendCodeEdit = finder.castView(view, R.id.recommendCodeEdit, "field 'recommendCodeEdit'");
    view = finder.findRequiredView(source, R.id.protocolCb, "field 'protocolCb'");
    target.protocolCb = finder.castView(view, R.id.protocolCb, "field 'protocolCb'");
    view = finder.findRequiredView(source, R.id.protocolBtn, "field 'protocolBtn'");
    target.protocolBtn = finder.castView(view, R.id.protocolBtn, "field 'protocolBtn'");
  }

  /**
   * Once this runs, verify_code_image is null, which is the case the activity's timer handler
   * checks for before touching the view.
   */
  @Override public void unbind(T target) {
    target.register_activity_btn = null;
    target.title = null;
    target.verify_code_image = null;
    target.user_mobile_text = null;
    target.user_password_text = null;
    target.verify_code_text = null;
    target.recommendCodeEdit = null;
    target.protocolCb = null;
    target.protocolBtn = null;
  }
}
