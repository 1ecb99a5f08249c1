/*
 * A DialogFragment showing the registration protocol under the title 注册协议, with one 确定 button that
 * only dismisses it.
 */
package com.galmevex.customctrls.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Shows the registration protocol text, with one button that closes it.
 */
public class ProtocolDialog extends DialogFragment {

    public static ProtocolDialog newInstance(String content) {
        ProtocolDialog dialog = new ProtocolDialog();
        Bundle args = new Bundle();
        // The text travels in the arguments Bundle, so it is still there when the fragment is
        // recreated, for example after a rotation.
        args.putString("content", content);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle("注册协议")
                .setMessage(getArguments().getString("content"))
                .setPositiveButton("确定", null)
                .create();
    }
}
