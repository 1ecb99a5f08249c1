/*
 * Binds and releases the title bar, the back-to-home text and the phone number text of
 * StoreCertifySuccessActivity. bind looks each view up by id and casts it to the type of its
 * field, and unbind sets the three fields back to null.
 */
package com.galmevex.ui.activity.mine.store;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galmevex.R;
import com.galmevex.customctrls.CommonTitleBar;

public class StoreCertifySuccessActivity$$ViewBinder<T extends StoreCertifySuccessActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Uses R.id.title, not R.id.titlebar as on the form screen. The layout of this screen must
        // therefore contain a view with that id.
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.back_to_main, "field 'back_to_main'");
        target.back_to_main = finder.castView(view, R.id.back_to_main, "field 'back_to_main'");
        view = finder.findRequiredView(source, R.id.phone_num_text, "field 'phone_num_text'");
        target.phone_num_text = finder.castView(view, R.id.phone_num_text, "field 'phone_num_text'");
    }

    @Override
    public void unbind(T target) {
        target.title = null;
        target.back_to_main = null;
        target.phone_num_text = null;
    }
}
