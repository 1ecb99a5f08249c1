/*
 * Copies the seven views of the collection screen into the activity's package-private fields when
 * bind runs, and clears the same seven fields when unbind runs. Each view is looked up by its
 * resource id in the given source and cast to the field's declared type. A layout that lacks an
 * id, or gives it another widget type, therefore fails inside bind rather than later.
 */
package com.galmevex.ui.activity.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.galmevex.R;

public class MineCollectionActivity$$ViewBinder<T extends MineCollectionActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, which throws when the id is absent; the quoted field name
   * only feeds that error text.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.collection_goods_layout, "field 'collection_goods_layout'");
    target.collection_goods_layout = finder.castView(view, R.id.collection_goods_layout, "field 'collection_goods_layout'");
    view = finder.findRequiredView(source, R.id.collection_store_layout, "field 'collection_store_layout'");
    target.collection_store_layout = finder.castView(view, R.id.collection_store_layout, "field 'collection_store_layout'");
    view = finder.findRequiredView(source, R.id.collection_topic_layout, "field 'collection_topic_layout'");
    target.collection_topic_layout = finder.castView(view, R.id.collection_topic_layout, "field 'collection_topic_layout'");
    view = finder.findRequiredView(source, R.id.collection_goods_text, "field 'collection_goods_text'");
    target.collection_goods_text = finder.castView(view, R.id.collection_goods_text, "field 'collection_goods_text'");
    view = finder.findRequiredView(source, R.id.collection_store_text, "field 'collection_store_text'");
    target.collection_store_text = finder.castView(view, R.id.collection_store_text, "field 'collection_store_text'");
    view = finder.findRequiredView(source, R.id.collection_topic_text, "field 'collection_topic_text'");
    target.collection_topic_text = finder.castView(view, R.id.collection_topic_text, "field 'collection_topic_text'");
  }

  /**
   * Nulls every field that bind set, so the activity holds no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.collection_goods_layout = null;
    target.collection_store_layout = null;
    target.collection_topic_layout = null;
    target.collection_goods_text = null;
    target.collection_store_text = null;
    target.collection_topic_text = null;
  }
}
