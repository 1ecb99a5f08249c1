/*
 * Connects the views of the store certification layout to the matching fields of a
 * StoreCertifyActivity and later releases them. bind looks each view up by id in the given source,
 * casts it to the declared type of the field, and stores it on the target. unbind sets the same
 * thirteen fields back to null. bind must run before the activity touches any of these fields, and
 * nothing may read them after unbind.
 */
package com.galmevex.ui.activity.mine.store;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galmevex.R;
import com.galmevex.customctrls.CommonTitleBar;

/**
 * The type parameter lets the binder fill in StoreCertifyActivity or any subclass of it, because
 * the fields it writes are package-visible on that class.
 */
public class StoreCertifyActivity$$ViewBinder<T extends StoreCertifyActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each field is found first and then cast, so each
        // view is fetched once.
        View view;
        // findRequiredView fails if the id is not in the layout. The quoted text names the field
        // in that error, so a missing view shows which field it belongs to.
        view = finder.findRequiredView(source, R.id.titlebar, "field 'title'");
        // castView turns the found View into the type of the field. Here that is CommonTitleBar,
        // and for the later fields it is TextView, EditText, RelativeLayout, Button or ImageView.
        // A view of the wrong type fails with the same field description.
        target.title = finder.castView(view, R.id.titlebar, "field 'title'");
        view = finder.findRequiredView(source, R.id.phone_num_text, "field 'phone_num_text'");
        target.phone_num_text = finder.castView(view, R.id.phone_num_text, "field 'phone_num_text'");
        view = finder.findRequiredView(source, R.id.contact_text, "field 'contact_text'");
        target.contact_text = finder.castView(view, R.id.contact_text, "field 'contact_text'");
        view = finder.findRequiredView(source, R.id.store_name_text, "field 'store_name_text'");
        target.store_name_text = finder.castView(view, R.id.store_name_text, "field 'store_name_text'");
        view = finder.findRequiredView(source, R.id.store_address_container, "field 'store_address_container'");
        target.store_address_container = finder.castView(view, R.id.store_address_container, "field 'store_address_container'");
        view = finder.findRequiredView(source, R.id.store_address_text, "field 'store_address_text'");
        target.store_address_text = finder.castView(view, R.id.store_address_text, "field 'store_address_text'");
        view = finder.findRequiredView(source, R.id.store_type_container, "field 'store_type_container'");
        target.store_type_container = finder.castView(view, R.id.store_type_container, "field 'store_type_container'");
        view = finder.findRequiredView(source, R.id.store_type_text, "field 'store_type_text'");
        target.store_type_text = finder.castView(view, R.id.store_type_text, "field 'store_type_text'");
        view = finder.findRequiredView(source, R.id.next_step_btn, "field 'next_step_btn'");
        target.next_step_btn = finder.castView(view, R.id.next_step_btn, "field 'next_step_btn'");
        view = finder.findRequiredView(source, R.id.cardBankCon, "field 'cardBankCon'");
        target.cardBankCon = finder.castView(view, R.id.cardBankCon, "field 'cardBankCon'");
        view = finder.findRequiredView(source, R.id.cardFrontCon, "field 'cardFrontCon'");
        target.cardFrontCon = finder.castView(view, R.id.cardFrontCon, "field 'cardFrontCon'");
        view = finder.findRequiredView(source, R.id.cardFrontImg, "field 'cardFrontImg'");
        target.cardFrontImg = finder.castView(view, R.id.cardFrontImg, "field 'cardFrontImg'");
        view = finder.findRequiredView(source, R.id.cardBankImg, "field 'cardBankImg'");
        target.cardBankImg = finder.castView(view, R.id.cardBankImg, "field 'cardBankImg'");
    }

    @Override
    public void unbind(T target) {
        // Each field set in bind is cleared here, so the activity no longer holds those view
        // references after unbinding.
        target.title = null;
        target.phone_num_text = null;
        target.contact_text = null;
        target.store_name_text = null;
        target.store_address_container = null;
        target.store_address_text = null;
        target.store_type_container = null;
        target.store_type_text = null;
        target.next_step_btn = null;
        target.cardBankCon = null;
        target.cardFrontCon = null;
        target.cardFrontImg = null;
        target.cardBankImg = null;
    }
}
