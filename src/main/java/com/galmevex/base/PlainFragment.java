/*
 * Shows a tab as a single centred TextView built in code, with no layout file; a subclass supplies
 * only label(), which onCreateView calls each time the view is created.
 */
package com.galmevex.base;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A tab that only shows its label.
 */
public abstract class PlainFragment extends BaseFragment {

    protected abstract String label();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView label = new TextView(inflater.getContext());
        label.setGravity(Gravity.CENTER);
        label.setText(label());
        return label;
    }
}
