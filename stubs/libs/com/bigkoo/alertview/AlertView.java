// Stand-in for AlertView (not served by any registry): only the members this app calls, shown as a
// system dialog.
package com.bigkoo.alertview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * An alert or an action sheet. Items count from 0, destructive ones first, then the others; cancel is
 * -1.
 */
public class AlertView {

    public enum Style {
        ActionSheet, Alert
    }

    private final AlertDialog.Builder mBuilder;
    private OnDismissListener mDismissListener;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, final OnItemClickListener listener) {
        final List<String> items = new ArrayList<>();
        if (destructive != null) {
            items.addAll(Arrays.asList(destructive));
        }
        if (others != null) {
            items.addAll(Arrays.asList(others));
        }
        mBuilder = new AlertDialog.Builder(context).setTitle(title);
        DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onItemClick(AlertView.this, which);
                }
            }
        };
        if (style == Style.ActionSheet) {
            // An action sheet drops msg here, while AlertView shows the message above the items.
            mBuilder.setItems(items.toArray(new String[0]), click);
        } else {
            mBuilder.setMessage(msg);
            // Only the first two items get buttons, so an Alert with three or more items loses the
            // rest here, unlike AlertView, which lists every button.
            if (items.size() > 0) {
                mBuilder.setPositiveButton(items.get(0), new Index(click, 0));
            }
            if (items.size() > 1) {
                mBuilder.setNeutralButton(items.get(1), new Index(click, 1));
            }
        }
        if (cancel != null) {
            mBuilder.setNegativeButton(cancel, new Index(click, -1));
        }
    }

    public AlertView setCancelable(boolean cancelable) {
        mBuilder.setCancelable(cancelable);
        return this;
    }

    public AlertView setOnDismissListener(OnDismissListener listener) {
        mDismissListener = listener;
        return this;
    }

    public void show() {
        mBuilder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mDismissListener != null) {
                    mDismissListener.onDismiss(AlertView.this);
                }
            }
        });
        mBuilder.show();
    }

    /** A button that reports a fixed item position. */
    private static class Index implements DialogInterface.OnClickListener {

        private final DialogInterface.OnClickListener mClick;
        private final int mPosition;

        Index(DialogInterface.OnClickListener click, int position) {
            mClick = click;
            mPosition = position;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            mClick.onClick(dialog, mPosition);
        }
    }
}
