/*
 * Builds an AlertDialog around an EditText prefilled with the current quantity. On the positive
 * button the typed text is trimmed, parsed and passed to the caller's listener in place of the
 * usual which value. The negative button is wired straight through, so its listener gets the
 * normal button id.
 */
package com.galmevex.customctrls.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.galmevex.R;

/**
 * Asks for a goods quantity; the positive listener receives the number typed as its which.
 */
public class ModifyGoodsNumDialog {

    public static class Builder {

        private final Context mContext;
        private String mTitle;
        /**
         * Stays 0 if setNUM is never called, so the field then starts at 0.
         */
        private int mNum;
        private String mPositiveText;
        private DialogInterface.OnClickListener mPositiveListener;
        private String mNegativeText;
        private DialogInterface.OnClickListener mNegativeListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setNUM(int num) {
            mNum = num;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            mPositiveText = text;
            mPositiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            mNegativeText = text;
            mNegativeListener = listener;
            return this;
        }

        public Dialog create() {
            View view = View.inflate(mContext, R.layout.dialog_modify_goods_num, null);
            final EditText input = view.findViewById(R.id.et_goods_num);
            input.setText(String.valueOf(mNum));
            // Places the cursor after the prefilled digits, so typing extends the number.
            input.setSelection(input.getText().length());
            return new AlertDialog.Builder(mContext)
                    .setTitle(mTitle)
                    .setView(view)
                    .setPositiveButton(mPositiveText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Whitespace is trimmed and empty text becomes 0: typing 12 hands 12
                            // to the listener as which, and clearing the field hands it 0.
                            String text = input.getText().toString().trim();
                            // With no positive listener, the button only closes the dialog.
                            if (mPositiveListener != null) {
                                mPositiveListener.onClick(dialog, TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text));
                            }
                        }
                    })
                    .setNegativeButton(mNegativeText, mNegativeListener)
                    .create();
        }
    }
}
