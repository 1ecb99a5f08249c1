/*
 * Fills the four view fields of a PhotoPreviewActivity from its layout and clears them again: bind
 * finds each id in source, casts the view to the field's type and stores it on target, and unbind
 * nulls the same fields.
 */
package com.galmevex.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.galmevex.R;

public class PhotoPreviewActivity$$ViewBinder<T extends PhotoPreviewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView does not hand back null for a missing id; the quoted text names the field
    // in the error it raises.
    view = finder.findRequiredView(source, R.id.back_img, "field 'back_img'");
    target.back_img = finder.castView(view, R.id.back_img, "field 'back_img'");
    view = finder.findRequiredView(source, R.id.img_name, "field 'img_name'");
    target.img_name = finder.castView(view, R.id.img_name, "field 'img_name'");
    view = finder.findRequiredView(source, R.id.delete_photo, "field 'delete_photo'");
    target.delete_photo = finder.castView(view, R.id.delete_photo, "field 'delete_photo'");
    view = finder.findRequiredView(source, R.id.convenient_banner, "field 'convenientBanner'");
    target.convenientBanner = finder.castView(view, R.id.convenient_banner, "field 'convenientBanner'");
  }

  @Override public void unbind(T target) {
    target.back_img = null;
    target.img_name = null;
    target.delete_photo = null;
    target.convenientBanner = null;
  }
}
