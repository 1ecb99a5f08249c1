/*
 * Fills the ten view fields of a CreateQiugouActivity from its inflated layout through
 * ButterKnife's Finder, and sets the same ten fields back to null on unbind. bind has to run
 * before the activity reads any of these fields.
 */
package com.galmevex.ui.activity.topic;

import butterknife.ButterKnife;

import com.ralmelor.R;

public class CreateQiugouActivity$$ViewBinder<T extends CreateQiugouActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each field gets a required view. findRequiredView looks the id up in source and fails with
     * the quoted field description when the view is absent. castView then casts the view to the
     * field's declared type and uses the same description if the cast fails.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The toolbar id comes from com.ralmelor.R, the same class the field's annotation names.
        // The other ids come from com.galmevex.R.
        target.title = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'title'"), R.id.toolbar, "field 'title'");
        target.catLayout = finder.castView(finder.findRequiredView(source, com.galmevex.R.id.catLayout, "field 'catLayout'"), com.galmevex.R.id.catLayout, "field 'catLayout'");
        target.mHorizontalScrollView = finder.castView(finder.findRequiredView(source, com.galmevex.R.id.horizontalScrollView, "field 'mHorizontalScrollView'"), com.galmevex.R.id.horizontalScrollView, "field 'mHorizontalScrollView'");
        // The field name and the id differ here: topic_category_container is bound to the
        // id_gallery view.
        target.topic_category_container = finder.castView(finder.findRequiredView(source, com.galmevex.R.id.id_gallery, "field 'topic_category_container'"), com.galmevex.R.id.id_gallery, "field 'topic_category_container'");
        target.topic_title_et = finder.castView(finder.findRequiredView(source, com.galmevex.R.id.topic_title_et, "field 'topic_title_et'"), com.galmevex.R.id.topic_title_et, "field 'topic_title_et'");
        target.topic_content_et = finder.castView(finder.findRequiredView(source, com.galmevex.R.id.topic_content_et, "field 'topic_content_et'"), com.galmevex.R.id.topic_content_et, "field 'topic_content_et'");
        target.topic_name_et = finder.castView(finder.findRequiredView(source, com.galmevex.R.id.topic_name_et, "field 'topic_name_et'"), com.galmevex.R.id.topic_name_et, "field 'topic_name_et'");
        target.topic_phone_et = finder.castView(finder.findRequiredView(source, com.galmevex.R.id.topic_phone_et, "field 'topic_phone_et'"), com.galmevex.R.id.topic_phone_et, "field 'topic_phone_et'");
        target.upload_photo_layout = finder.castView(finder.findRequiredView(source, com.galmevex.R.id.upload_photo_layout, "field 'upload_photo_layout'"), com.galmevex.R.id.upload_photo_layout, "field 'upload_photo_layout'");
        // mAddVideoPic is bound to the add_video id. That id is the one the activity's onClick
        // switches on.
        target.mAddVideoPic = finder.castView(finder.findRequiredView(source, com.galmevex.R.id.add_video, "field 'mAddVideoPic'"), com.galmevex.R.id.add_video, "field 'mAddVideoPic'");
    }

    /**
     * Sets every field that bind filled back to null, so the target keeps no view references once
     * the layout is released.
     */
    @Override
    public void unbind(T target) {
        target.title = null;
        target.catLayout = null;
        target.mHorizontalScrollView = null;
        target.topic_category_container = null;
        target.topic_title_et = null;
        target.topic_content_et = null;
        target.topic_name_et = null;
        target.topic_phone_et = null;
        target.upload_photo_layout = null;
        target.mAddVideoPic = null;
    }
}
