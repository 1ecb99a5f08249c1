/*
 * Looks up the delete button and the image of a CreatTopicAdapter grid cell by id, casts them into
 * the holder's fields, and clears both fields in unbind.
 */
package com.galmevex.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galmevex.R;

public class CreatTopicAdapter$ViewHolder$$ViewBinder<T extends CreatTopicAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Fails with this field name if the cell layout lacks the id.
        view = finder.findRequiredView(source, R.id.img_delete, "field 'imgDelete'");
        target.imgDelete = finder.castView(view, R.id.img_delete, "field 'imgDelete'");
        view = finder.findRequiredView(source, R.id.imageView1, "field 'imageView1'");
        target.imageView1 = finder.castView(view, R.id.imageView1, "field 'imageView1'");
    }

    @Override
    public void unbind(T target) {
        target.imgDelete = null;
        target.imageView1 = null;
    }
}
