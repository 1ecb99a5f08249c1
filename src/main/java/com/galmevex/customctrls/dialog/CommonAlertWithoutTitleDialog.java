/*
 * Builds a title-less AlertDialog with a message and the fixed buttons 取消 and 确定. create() only
 * builds the dialog, so the caller must show it.
 */
package com.galmevex.customctrls.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A question without a title, with 取消 and 确定.
 */
public class CommonAlertWithoutTitleDialog {

    public static class Builder {

        private final AlertDialog.Builder mBuilder;

        public Builder(Context context) {
            mBuilder = new AlertDialog.Builder(context);
        }

        public Builder setContent(String content) {
            mBuilder.setMessage(content);
            return this;
        }

        /** A null listener just closes the dialog. */
        public Builder setNegativeButton(DialogInterface.OnClickListener listener) {
            // Calling this again replaces the earlier listener, because AlertDialog.Builder keeps
            // one listener per button.
            mBuilder.setNegativeButton("取消", listener);
            return this;
        }

        public Builder setPositiveButton(DialogInterface.OnClickListener listener) {
            // If this is never called, the dialog has no 确定 button.
            mBuilder.setPositiveButton("确定", listener);
            return this;
        }

        public Dialog create() {
            return mBuilder.create();
        }
    }
}
