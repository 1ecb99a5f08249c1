// Stand-in for pickerview (com.jock.pickerview, not served by any registry): only the members this
// app calls; the one-level picker is shown as a system list dialog.
package com.jock.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;

/**
 * A picker over a list of options; choosing one reports its index as options1 (the other two 0).
 */
public class OptionsPickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(Integer options1, Integer option2, Integer options3);
    }

    private final Context mContext;
    private OnOptionsSelectListener mListener;
    private ArrayList<String> mItems = new ArrayList<>();

    public OptionsPickerView(Context context) {
        mContext = context;
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        mListener = listener;
    }

    public void setPicker(ArrayList<String> items) {
        mItems = items;
    }

    public void setCyclic(boolean cyclic) {
    }

    public void show() {
        new AlertDialog.Builder(mContext)
                .setItems(mItems.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mListener != null) {
                            mListener.onOptionsSelect(which, 0, 0);
                        }
                    }
                })
                .show();
    }
}
